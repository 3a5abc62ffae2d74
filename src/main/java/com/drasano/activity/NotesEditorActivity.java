/*
 * Edits the note attached to a question form passed in through getMsg, then saves it by sending
 * NotesEditorAction.
 */
package com.drasano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drasano.controller.action.NotesEditorAction;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.QuestionsForm;
import com.drasano.main.R;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 笔记编辑界面
 */
public class NotesEditorActivity extends BaseActivity {

    @ViewInject(click="backBtnOnclick",id=R.id.back_btn)
    private Button back_btn;
    @ViewInject(click="saveBtnOnclick",id=R.id.save_btn)
    private Button save_btn;
    @ViewInject(id=R.id.notes_edit)
    private EditText notes_edit;
    /**
     * Holds the question whose note is being edited. init needs getMsg to return one.
     */
    private QuestionsForm form;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_editor_activity);
        init();
    }
    
    private void init() {
	this.form=(QuestionsForm) getMsg();
	// A question without a note gets a new Notes tied to it by tkid, so the editor and save always
	// have a Notes to work on.
	if(form.getNotes()==null){
	    	Notes notes=new Notes();
	    	notes.tkid=form.getId();
	    	form.setNotes(notes);
	}
	notes_edit.setText(form.getNotes().notecontent);
    }

    public void backBtnOnclick(View v){
        finish();
    }
    
    public void saveBtnOnclick(View v){
	String str=notes_edit.getText().toString();
	// Only the exact empty string is refused. Text made only of spaces is saved.
	if(str.equals("")){
	    showToast("您尚未记录笔记");
	}else{
	    form.getNotes().notecontent=str;
	    // The screen closes right after sending, without waiting for the request to finish.
	    new NotesEditorAction(form).sendRequest();
	    finish();
	}
    }
    
}
