package com.drasano.entity.vo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.Base64;

import com.drasano.activity.BaseActivity;
import com.drasano.entity.Notes;
import com.drasano.entity.vo.base.PageValueObjectImpl;
import com.drasano.myWidget.text.style.ClickableTableSpan;
import com.drasano.myWidget.text.style.DrawTableLinkSpan;
import com.drasano.myWidget.text.style.HtmlTagHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.tsz.afinal.bitmap.download.SimpleDownloader;

/**
 * 基本实体值对象，一些基本数据信息都保存在里面
 * 
 */
public abstract class QuestionsFormImpl extends PageValueObjectImpl implements
		QuestionsForm {

	/**
	 * 考题id
	 */
	private int id;

	/**
	 * 所属资料id
	 */
	private int materialId;

	/**
	 * 考题题目
	 */
	private String questions = "考题题目";

	/** 转换成界面显示格式 */
	private Spanned questionsHtml = new SpannedString("考题题目");

	/**
	 * 考题选项
	 */
	private List<String> optionList = new ArrayList<String>();

	/** 转成html格式 */
	private List<Spanned> optionHtmlList = new ArrayList<Spanned>();

	/**
	 * 考题分数
	 */
	private int score;

	/**
	 * 考题的解释、答题技巧
	 */
	private String emphasis = "";

	/** 转换成界面显示格式 */
	private Spanned emphasisHtml = new SpannedString("");

	/**
	 * 笔记
	 */
	private Notes notes;

	/**
	 * mp3地址
	 */
	private String mp3;

	/**
	 * 是否收藏 1=已经收藏，0=未收藏
	 */
	private int isCollect = 0;

	/**
	 * 是否阅读模式展示
	 */
	private Boolean isReadModel = false;
	/**
	 * 是否夜间模式
	 */
	private Boolean isNight = false;
	/**
	 * 是否考试模式
	 */
	private Boolean isExamMode = false;

	/**
	 * 字体大小偏移量
	 */
	private int fontSizeOffsetAmount = 0;
	/**
	 * Shared by every question instance, so at most ten HTML conversions run at once across all
	 * questions; further ones queue.
	 */
	private static ExecutorService executorService = Executors
			.newFixedThreadPool(10);

	/**
	 * 获取考题id
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置考题id
	 * 
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 获取考题所属资料id
	 * 
	 * @return
	 */
	public int getMaterialId() {
		return materialId;
	}

	/**
	 * 设置考题所属资料id
	 * 
	 * @param materialId
	 */
	public void setMaterialId(int materialId) {
		this.materialId = materialId;
	}

	/**
	 * 获取考题题目
	 * 
	 * @return
	 */
	public String getQuestions() {
		return questions;
	}

	public Spanned getQuestionsHtml() {

		return questionsHtml;
	}

	/**
	 * 设置考题题目
	 * 
	 * @param questions
	 */
	public void setQuestions(String questions) {
		// The incoming text is Base64. A null argument throws here, before any field changes.
		this.questions = new String(Base64.decode(questions.getBytes(), Base64.DEFAULT));
		// Conversion runs off the calling thread because the image getter downloads images
		// synchronously. Until it finishes, getQuestionsHtml returns the earlier value, which
		// starts as the placeholder.
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				setQuestionsHtml();
			}
		});
	}

	/**
	 * Runs on a pool thread. The stripped text is written back into questions, so after this runs
	 * getQuestions returns it without newlines or tabs.
	 */
	private void setQuestionsHtml() {
		questions = questions.replace("\n", "");
		questions = questions.replace("\t", "");
		HtmlTagHandler htmlTagHandler = new HtmlTagHandler(null);
		DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
		drawTableLinkSpan.setTableLinkText("[点击我查看详细表格]");
		htmlTagHandler.setDrawTableLinkSpan(drawTableLinkSpan);
		htmlTagHandler.setClickableTableSpan(new ClickableTableSpan.ClickableTableSpanImpl());
		// Blocks while each image referenced in the text is downloaded.
		questionsHtml = Html.fromHtml(questions, contentImageGetter,
				htmlTagHandler);
		((BaseActivity) BaseActivity.context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Watchers are notified on the UI thread. BaseActivity.context must be a
				// BaseActivity at that moment, or the cast fails.
				notifyWatchers("setQuestionsHtml");
			}
		});
	}

	/**
	 * 获取考题选项列表
	 * 
	 * @return
	 */
	public List<String> getOptionList() {
		return optionList;
	}

	public List<Spanned> getOptionHtmlList() {
		return optionHtmlList;
	}

	/**
	 * 设置考题选项列表
	 * 
	 * @param options
	 */
	public void setOptionList(List<String> options) {
		// Runs on the caller's thread, image downloads included. A null entry gets an empty text
		// in optionHtmlList, so its indexes match optionList. Each call replaces the earlier
		// options.
		optionHtmlList.clear();
		for (String option : options) {

			if (option != null) {
				optionHtmlList.add(Html.fromHtml(option, contentImageGetter,
						null));
			} else {
				System.out.print("option null");
				optionHtmlList.add(new SpannedString(""));
			}

		}
		this.optionList = options;
	}

	/**
	 * 获取考题分数
	 * 
	 * @return
	 */
	public int getScore() {
		return score;
	}

	/**
	 * 设置考题分数
	 * 
	 * @param score
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * 获取考题的解释、答题技巧
	 * 
	 * @return
	 */
	public String getEmphasis() {
		return emphasis;
	}

	public Spanned getEmphasisHtml() {

		return emphasisHtml;
	}

	/**
	 * 设置考题的解释、答题技巧
	 * 
	 * @param emphasis
	 */
	public void setEmphasis(String emphasis) {
		// Unlike the question text, the explanation is decoded and converted on the calling
		// thread, so the call blocks on any images it contains.
		String newStr = new String(Base64.decode(emphasis.getBytes(), Base64.DEFAULT));
		this.emphasis = newStr;
		this.emphasisHtml = Html.fromHtml(newStr, contentImageGetter, null);
	}

	/**
	 * 获取考题笔记
	 */
	@Override
	public Notes getNotes() {
		return notes;
	}

	/**
	 * 设置考题笔记
	 */
	@Override
	public void setNotes(Notes notes) {
		this.notes = notes;
	}

	/**
	 * 获取考题音频地址
	 * 
	 * @return
	 */
	public String getMp3() {
		return mp3;
	}

	/**
	 * 设置考题音频地址
	 * 
	 * @param mp3
	 */
	public void setMp3(String mp3) {
		this.mp3 = mp3;
	}

	/**
	 * 是否收藏 1=已经收藏，0=未收藏
	 * 
	 * @return
	 */
	public int getIsCollect() {
		return isCollect;
	}

	/**
	 * 是否收藏 1=已经收藏，0=未收藏
	 * 
	 * @param isCollect
	 */
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	/**
	 * 获取是否阅读模式展示
	 * 
	 * @return
	 */
	public Boolean getIsReadModel() {
		return isReadModel;
	}

	/**
	 * 是否阅读模式展示
	 * 
	 * @param isReadModel
	 */
	public void setIsReadModel(Boolean isReadModel) {
		this.isReadModel = isReadModel;
	}

	/**
	 * 获取是否夜间模式
	 * 
	 * @return
	 */
	public Boolean getIsNight() {
		return isNight;
	}

	/**
	 * 是否夜间模式
	 * 
	 * @param isNight
	 */
	public void setIsNight(Boolean isNight) {
		this.isNight = isNight;
	}

	public Boolean getIsExamMode() {
		return isExamMode;
	}

	/**
	 * 是否考试模式
	 * @param isExamMode
	 */
	public void setIsExamMode(Boolean isExamMode) {
		this.isExamMode = isExamMode;
	}

	public int getFontSizeOffsetAmount() {
		return fontSizeOffsetAmount;
	}

	public void setFontSizeOffsetAmount(int fontSizeOffsetAmount) {
		this.fontSizeOffsetAmount = fontSizeOffsetAmount;
	}

	@Override
	public boolean equals(Object o) {
		// Any two QuestionsForm objects with the same id are equal, whatever their type or
		// content.
		if (o instanceof QuestionsForm)
			return id == ((QuestionsForm) o).getId();
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * Html.fromHtml calls this for each img tag, on whatever thread runs the conversion.
	 */
	private Html.ImageGetter contentImageGetter = new Html.ImageGetter() {

		public Drawable getDrawable(String source) {
			// 获取Drawable
			SimpleDownloader sd = new SimpleDownloader();
			byte[] imgBytes = sd.download(source);
			Drawable drawable;
			if (imgBytes == null) {
				// A failed download gives a transparent drawable with no bounds set, so nothing is
				// drawn.
				drawable = new ColorDrawable(Color.TRANSPARENT);
			} else {
				WeakReference<Bitmap> bitmapRef = new WeakReference<Bitmap>(
						BitmapFactory.decodeByteArray(imgBytes, 0,
								imgBytes.length));
				drawable = new BitmapDrawable(bitmapRef.get());
				// 获取最大宽度
				int maxWidth = BaseActivity.getScreenMeasure().x;
				// 计算应该缩放的比例
				float scale = (float) maxWidth / drawable.getIntrinsicWidth();
				// Scales to the screen width and keeps the aspect ratio. For example, a 540x300
				// image on a 1080-wide screen gives scale = 2 and bounds of 1080x600.
				drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
						(int) (drawable.getIntrinsicHeight() * scale));
			}
			return drawable;

		}
	};

}
