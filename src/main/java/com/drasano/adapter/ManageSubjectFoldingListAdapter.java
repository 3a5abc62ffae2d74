/*
 * Adapts parent subjects for a FoldingListView, where each row shows the subject name, a
 * select-all indicator and a nested FoldingSubListView of its sons. Tapping a row sets every son's
 * chosed flag to the same value, flipping the group between all checked and all unchecked.
 * notifyDataSetChanged then rebinds the rows, so the indicator and a freshly built nested list
 * show the new flags. The nested list's item click listener is attached only when a row view is
 * first inflated, so setFoldSubItmeOnclick must be called before the list first draws.
 */
package com.drasano.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.entity.Subject;
import com.drasano.main.R;
import com.drasano.myWidget.FoldingListView;
import com.drasano.myWidget.FoldingSubListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 科目管理列表适配器
 * */
public class ManageSubjectFoldingListAdapter extends BaseAdapter implements FoldingListView.FoldingListAdapter{
	private List <Subject> subjectList=new ArrayList<Subject>();
	private Context context=null;
	private final LayoutInflater mInflater;
	/**
	 * Given to a nested list only when its row view is created, so rows inflated earlier keep the
	 * listener that was set at that time.
	 */
	private AdapterView.OnItemClickListener foldSubItmeOnclickListener=null;	
	private int layuotId=R.layout.template_subject_manage_foldinglist;
	private class ViewHolder{
		private TextView name;
		private TextView checkAll;
		private ImageView checkIcon;
		private FoldingSubListView subList;
		private Subject tmpSubject;
	};
	public ManageSubjectFoldingListAdapter( Context context , List <Subject> subjectList ) {
		this.context=context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.subjectList = subjectList;
	}
	public int getCount() {
		return subjectList.size();
	}
	public Object getItem( int position ) {
		return subjectList.get(position);
	}
	public long getItemId( int position ) {
		return position;
	}
	public View getView( int position , View convertView , ViewGroup parent ) {
		Subject tmpSubject=subjectList.get(position);
		ViewHolder holder;
		if ( convertView == null ) {
			convertView = mInflater.inflate(layuotId, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.subjectFolding_name);
			holder.checkAll = (TextView) convertView.findViewById(R.id.subjectFolding_checkAll);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.subjectFolding_checkIcon);
			holder.subList = (FoldingSubListView) convertView.findViewById(R.id.subjectFolding_subList);
			/*设置点击事件监听器*/
			convertView.setOnClickListener(itmeListener);
			holder.subList.setOnItemClickListener(foldSubItmeOnclickListener);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		/*设置数据*/
		holder.tmpSubject=tmpSubject;
		holder.name.setText(tmpSubject.sbcfname);
		// A subject with an empty sons list counts as fully checked here, so it gets the green
		// text and the selected icon.
		if(isCheckAll(tmpSubject)){
			holder.checkAll.setTextColor(Color.rgb(46,174,88));
			holder.checkIcon.setImageResource(R.drawable.icon_2_4_all_s);
		}else{
			holder.checkAll.setTextColor(Color.rgb(153,153,153));
			holder.checkIcon.setImageResource(R.drawable.icon_2_4_all_n);
		}
		// A new sub-adapter is built on every bind, so a recycled row's nested list always shows
		// the current subject's sons and their latest chosed flags.
		holder.subList.setAdapter(new ManageSubjectFoldingSubListAdapter(context, tmpSubject.sons));
		return convertView;
	}

	/*
	 * ListView的折叠与展开事件
	 */
	public void unfold( View view , int position ) {
	}
	public void fold( View view , int position ) {
	}
	public void setFoldSubItmeOnclick(AdapterView.OnItemClickListener foldSubItmeOnclickListener){
		this.foldSubItmeOnclickListener=foldSubItmeOnclickListener;
	}
	private View.OnClickListener itmeListener=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The clicked view is the row root, whose tag is the holder filled in getView, and its
			// tmpSubject tells which subject was tapped.
			ViewHolder holder=(ViewHolder)view.getTag();
			/*如果是全选的话变为取消全选，反之则全选*/
			if(isCheckAll(holder.tmpSubject)){
				for(Subject obj:holder.tmpSubject.sons){
					obj.chosed=0;
				}
			}else{
				for(Subject obj:holder.tmpSubject.sons){
					obj.chosed=1;
				}
			}
			notifyDataSetChanged();
		}
	};
	/**
	 * Returns true only when every son has chosed equal to 1; for example, sons with flags 1, 1, 0
	 * give false, and a subject with no sons gives true.
	 */
	private Boolean isCheckAll(Subject obj){
		/*所有子科目都已选中时为全选*/
		for(Subject subObj:obj.sons){
			if(subObj.chosed!=1){
				return false;
			}
		}
		return true;
	}
}
