/*
 * Loads the chapter tree for the member's sbcfid and turns it into Chapter objects for the
 * ChapterPracticeForm. The server returns top-level ChapterDto entries, each with sons; doAction
 * converts both levels and passes the finished list to the form in a single call.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Chapter;
import com.drasano.entity.Member;
import com.drasano.entity.vo.ChapterPracticeForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetChapterListAction extends BaseAction implements DoAction {
	
	private ChapterPracticeForm form;
    public GetChapterListAction(ChapterPracticeForm form) {
    	this.form=form;
    }

	@Override
	public void sendRequest() { 		
//		URL: /Chapter/lists
//		POST sbcfid (科目的具体类型编号)
		HashMap<String,Object> params=new HashMap<String,Object>();
		params.put("tokey", Member.member.getTokey());
		params.put("sbcfid", Member.member.getUattr_sbcfid());
		String url="/Chapter/lists";
		new BaseService(url,params, this).doAction(BaseService.POST);
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		// Built before the status check but handed to the form only on success, so a failed reply
		// leaves the form's list untouched.
		ArrayList<Chapter> cptList=new ArrayList<Chapter>();
		if("success".equals(response.status)) {
			List<ChapterDto> list = response.toEntityDataList(ChapterDto.class);
			for(ChapterDto obj:list) {
				 List<Chapter> tmpList=new ArrayList<Chapter>();
				 // Converts one level below each entry; deeper sons entries are not read.
				 for(ChapterDto subObj:obj.sons) {
					 Chapter subCpt=new Chapter();
					 // The same seven fields are mapped at both levels: cptname becomes name,
					 // cptexamnum totalNumber, ucsanswercount completedNumber and ucscorrectanswer
					 // rightNumber.
					 subCpt.cptid=subObj.cptid;
					 subCpt.name=subObj.cptname;
					 subCpt.totalNumber=subObj.cptexamnum;
					 subCpt.completedNumber=subObj.ucsanswercount;
					 subCpt.rightNumber=subObj.ucscorrectanswer;
					 subCpt.accuracy=subObj.accuracy;
					 subCpt.cptlevel=subObj.cptlevel;
					 tmpList.add(subCpt);
				 }
				 Chapter cpt=new Chapter();
				 cpt.cptid=obj.cptid;
				 cpt.name=obj.cptname;
				 cpt.totalNumber=obj.cptexamnum;
				 cpt.completedNumber=obj.ucsanswercount;
				 cpt.rightNumber=obj.ucscorrectanswer;
				 cpt.accuracy=obj.accuracy;
				 cpt.cptlevel=obj.cptlevel;
				 cpt.sons=tmpList;
				 cptList.add(cpt);
			}
			form.setChapterList(cptList);
		}
	}

	/**
	 * Parsing target for one chapter node; sons holds nested nodes of the same shape.
	 */
	public class ChapterDto {
		public List<ChapterDto> sons;
		public Integer cptid;
		public String cptname;
		public Integer cptexamnum;
		public Integer cptorder;
		public Integer cptpid;
		public Integer ucsanswercount;
		public Integer ucscorrectanswer;
		public String accuracy; 
		public int cptlevel; 
	}

}
