/*
 * Adapts one subject's sons for the nested list of the folding subject list, showing each name
 * and, when chosed is 1, a visible check mark with green text.
 */
package com.drasano.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasano.entity.Subject;
import com.drasano.main.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 科目管理条目适配器
 * */

public class ManageSubjectFoldingSubListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private List <Subject> subjectList=new ArrayList<Subject>();
	private int layuotId=R.layout.template_subject_manage_sublist;
	public ManageSubjectFoldingSubListAdapter(Context context, List <Subject> subjectList ) {
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.subjectList = subjectList;
	}
	
	@Override
	public int getCount() {
		return subjectList.size();
	}
	@Override
	public Object getItem( int position ) {
		return subjectList.get(position);
	}
	@Override
	public long getItemId( int position ) {
		return position;
	}
	@Override
	public View getView( int position , View convertView , ViewGroup parent ) {
		Subject tmpSubject=subjectList.get(position);
		ViewHolder holder;
		if ( convertView == null ) {
			convertView = mInflater.inflate(layuotId, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.subjectFoldingSub_name);
			holder.check = (ImageView) convertView.findViewById(R.id.subjectFoldingSub_check);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(tmpSubject.sbcfname);
		/*默认状态为未选中*/
		holder.name.setTextColor(Color.rgb(51, 51, 51));
		// Together with the grey colour set just above, this reset is needed because a recycled
		// row may still carry the check and green text of the subject it showed before.
		holder.check.setVisibility(View.GONE);
		// The bound subject is kept in the public holder, which the row's tag exposes, and any
		// chosed value other than 1 stays in the unselected style.
		holder.tmpSubject=tmpSubject;
		/*如果已选中则填充选中样式*/
		if(tmpSubject.chosed==1){
			holder.check.setVisibility(View.VISIBLE);
			holder.name.setTextColor(Color.rgb(46, 174, 88));
		}
		return convertView;
		
	}
	public class ViewHolder{
		public TextView name;
		public ImageView check;
		public Subject tmpSubject;
	}
}
