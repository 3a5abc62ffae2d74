/*
 * Shows a question's notes from other users in a list and the user's own note in an editor, with
 * two tabs to switch between them. On create it reads the question form passed to this screen,
 * fills the editor from that form's note, and sends a request for the other users' notes. The page
 * form and the question form call back into update with "setNotesList" or "setNotes", which
 * rebuild the list or refresh the editor. Each row's like button flips its note's like state and
 * count locally, then sends a like request. Saving copies the editor text into the form's note,
 * creating the note first if needed, and sends an edit request.
 */
package com.drasano.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.drasano.controller.action.GetOtherNotesByQuestionsIdAction;
import com.drasano.controller.action.NotesEditorAction;
import com.drasano.controller.action.UserLikeAction;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.NotesSeePageForm;
import com.drasano.entity.vo.NotesSeePageFormImpl;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.entity.vo.base.PageValueFactory;
import com.drasano.entity.vo.base.Watcher;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class NotesSeeActivity extends BaseActivity implements Watcher {

    /**
     * The question being viewed, taken from the message passed to this screen; its note backs the
     * editor, and its id becomes the tkid of a new note.
     */
    private QuestionsForm form;
    /**
     * Holds the other users' notes filled by GetOtherNotesByQuestionsIdAction; its "setNotesList"
     * message triggers the list rebuild.
     */
    private NotesSeePageForm pageForm;

    /**
     * Placeholder image and text, shown when the list is null or empty.
     */
    @ViewInject(id = R.id.default_bg_img)
    private ImageView default_bg_img;
    @ViewInject(id = R.id.default_alert_text)
    private TextView default_alert_text;

    /**
     * Both tabs use the same handler, which toggles the view whichever tab is tapped.
     */
    @ViewInject(id = R.id.notesSee_others_text, click = "switchBtnOnclick")
    private TextView notesSee_others_text;
    @ViewInject(id = R.id.notesSee_self_test, click = "switchBtnOnclick")
    private TextView notesSee_self_test;
    @ViewInject(id = R.id.notesSee_others_list, itemClick = "othersListOnItemClick")
    private ListView notesSee_others_list;
    @ViewInject(id = R.id.notesSee_self_layout)
    private LinearLayout notesSee_self_layout;
    @ViewInject(id = R.id.notesSee_self_content)
    private EditText notesSee_self_content;
    @ViewInject(id = R.id.notesSee_contentInfo_text)
    private TextView notesSee_contentInfo_text;

    @ViewInject(click = "backBtnOnclick", id = R.id.back_btn)
    private Button back_btn;
    @ViewInject(click = "saveBtnOnclick", id = R.id.save_btn)
    private Button save_btn;

    /**
     * Binds the portrait and like columns by hand; returning false for the other views lets
     * SimpleAdapter set their text itself.
     */
    private SimpleAdapter.ViewBinder viewBinder = new SimpleAdapter.ViewBinder() {

        // Every row shares these two drawables, so bounds are set before each use:
        // setCompoundDrawables draws with the bounds already on the drawable, unlike the
        // intrinsic-bounds variant.
        private Drawable like = context.getResources().getDrawable(
                R.drawable.icon_zan_s);
        private Drawable unlike = context.getResources().getDrawable(
                R.drawable.icon_zan);
        private View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button notesList_like = (Button) v;
                Notes data = (Notes) v.getTag();
                // Toggles between 0 and 1 and moves the count to match, so 5 votes with status 0
                // become 6 votes with status 1, and back again on the next tap.
                data.unvstatus = (data.unvstatus + 1) % 2;
                data.notevotes = data.notevotes
                        + (data.unvstatus == 1 ? 1 : -1);
                // Starts from the unliked icon and swaps to the liked one only when the new status
                // is 1.
                unlike.setBounds(0, 0, unlike.getMinimumWidth(),
                        unlike.getMinimumHeight());
                notesList_like.setCompoundDrawables(null, null, unlike, null);
                if (data.unvstatus == 1) {
                    like.setBounds(0, 0, like.getMinimumWidth(),
                            like.getMinimumHeight());
                    notesList_like.setCompoundDrawables(null, null, like, null);
                }

                // The count changes on the screen before the request is sent. The Notes changed
                // here is the same object held in the row's map, so a later rebind of the row
                // shows the new values.
                notesList_like.setText(data.notevotes + "");
                new UserLikeAction(data).sendRequest();
            }

        };

        @Override
        public boolean setViewValue(View view, Object data,
                                    String textRepresentation) {
            // 判断是否为我们要处理的对象
            if (view.getId() == R.id.notesList_portrait) {
                // textRepresentation is the string form of useravatar; img_portrait is shown if
                // loading fails.
                FinalBitmap fb = FinalBitmap.create(context);
                fb.configLoadfailImage(R.mipmap.img_portrait);
                fb.display(view, textRepresentation);
                return true;
            } else if (view.getId() == R.id.notesList_like) {
                Button notesList_like = (Button) view;
                notesList_like.setText(((Notes) data).notevotes + "");
                unlike.setBounds(0, 0, unlike.getMinimumWidth(),
                        unlike.getMinimumHeight());
                notesList_like.setCompoundDrawables(null, null, unlike, null);
                if (((Notes) data).unvstatus == 1) {
                    like.setBounds(0, 0, like.getMinimumWidth(),
                            like.getMinimumHeight());
                    notesList_like.setCompoundDrawables(null, null, like, null);
                }
                // The note is stored as the tag so the shared listener knows which note a tap
                // changes.
                notesList_like.setOnClickListener(listener);
                notesList_like.setTag(data);

                return true;
            }
            return false;
        }
    };

    /**
     * True while the others' list is shown; the screen starts on that tab.
     */
    private Boolean isOthers = true;
    private TextWatcher selfContentTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length against 250; for example, 12 characters give "12/250".
            notesSee_contentInfo_text.setText(s.length() + "/" + 250);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_see_activity);
        init();
    }

    private void init() {
        // The page form gets this watcher before the request is sent, so the list result reaches
        // update.
        pageForm = (NotesSeePageForm) PageValueFactory.getInstance().create(
                new NotesSeePageFormImpl());
        pageForm.addWatcher(this);
        form = (QuestionsForm) getMsg();
        // Without a question form (a screen recreated with no message) there is no question to
        // show notes of, so the screen closes.
        if (form == null) {
            finish();
            return;
        }
        // Without its notes, the editor stays empty and no watcher is added to the form.
        if (form.getNotes() != null) {
            notesSee_self_content.setText(form.getNotes().notecontent);
            form.addWatcher(this);
        }
        notesSee_self_content.addTextChangedListener(selfContentTextWatcher);
        // The result of this request arrives later through pageForm and update, not as a return
        // value.
        new GetOtherNotesByQuestionsIdAction(form, pageForm).sendRequest();
    }

    private void showNotesSeeOthersList() {
        if (pageForm.getNotesList() != null) {
            // An empty list shows the placeholders and still sets an adapter with no rows. A null
            // list only shows the placeholders and leaves any earlier adapter in place.
            boolean isEmpty = pageForm.getNotesList().isEmpty();
            default_bg_img.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            default_alert_text.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

            // names and toRids pair by index: each key in a row map fills the view whose id sits
            // at the same position.
            String[] names = new String[]{"portrait", "nickname", "date",
                    "like", "content"};
            int[] toRids = new int[]{R.id.notesList_portrait,
                    R.id.notesList_nickname, R.id.notesList_date,
                    R.id.notesList_like, R.id.notesList_content};

            List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
            for (Notes notes : pageForm.getNotesList()) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("portrait", notes.useravatar);
                map.put("nickname", notes.usernickname);
                map.put("date", notes.notetime);
                map.put("like", notes);
                map.put("content", notes.notecontent);

                dataList.add(map);
            }
            // A new adapter is built on each report of the list, replacing the previous one.
            SimpleAdapter adapter = new SimpleAdapter(this, dataList,
                    R.layout.template_notes_others_list, names, toRids);
            adapter.setViewBinder(viewBinder);
            notesSee_others_list.setAdapter(adapter);
        } else {
            default_bg_img.setVisibility(View.VISIBLE);
            default_alert_text.setVisibility(View.VISIBLE);
        }
    }

    public void switchBtnOnclick(View view) {
        isOthers = !isOthers;
        if (isOthers) {
            notesSee_others_text
                    .setBackgroundResource(R.drawable.text_switch_left_press_bg);
            notesSee_others_text.setTextColor(Color.rgb(46, 174, 88));
            notesSee_self_test
                    .setBackgroundResource(R.drawable.text_switch_right_up_bg);
            notesSee_self_test.setTextColor(Color.WHITE);
            notesSee_self_layout.setVisibility(View.GONE);
            notesSee_others_list.setVisibility(View.VISIBLE);
            // The save button shows only on the own-note tab; INVISIBLE keeps its space in the
            // layout.
            save_btn.setVisibility(View.INVISIBLE);
        } else {
            notesSee_others_text
                    .setBackgroundResource(R.drawable.text_switch_left_up_bg);
            notesSee_others_text.setTextColor(Color.WHITE);
            notesSee_self_test
                    .setBackgroundResource(R.drawable.text_switch_right_press_bg);
            notesSee_self_test.setTextColor(Color.rgb(46, 174, 88));
            notesSee_self_layout.setVisibility(View.VISIBLE);
            notesSee_others_list.setVisibility(View.GONE);
            save_btn.setVisibility(View.VISIBLE);
        }
    }

    public void othersListOnItemClick(AdapterView<?> parent, View view,
                                      int position, long id) {
    }

    public void backBtnOnclick(View view) {
        finish();
    }

    public void saveBtnOnclick(View view) {
        // With no saved note, a new Notes tied to the question through tkid is attached to the
        // form before the text is copied in.
        if (form.getNotes() == null) {
            Notes notes = new Notes();
            notes.tkid = form.getId();
            form.setNotes(notes);
        }
        // Appending "" turns the Editable into a String.
        form.getNotes().notecontent = notesSee_self_content.getText() + "";
        new NotesEditorAction(form).sendRequest();
        // The toast appears as soon as the request is sent, without waiting for its result.
        showToast("笔记已保存");
    }

    @Override
    public void update(String msg) {
        // "setNotes" reads form.getNotes(), so it relies on the form already holding a note.
        if ("setNotes".equals(msg)) {
            notesSee_self_content.setText(form.getNotes().notecontent);
        }
        // Both checks run independently, and a message matching neither does nothing.
        if ("setNotesList".equals(msg)) {
            showNotesSeeOthersList();
        }
    }

}
