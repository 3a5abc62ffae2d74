/*
 * Loads the subjects for the form's classify id and groups them into a navigation list for the
 * subject management form. Subjects are sorted under two synthetic headings, public and
 * professional, plus any top-level subject that has its own children. Headings left empty are
 * removed before the list is set on the form.
 */
package com.drasano.controller.action;

import com.drasano.controller.BaseService;
import com.drasano.controller.ServiceRequest;
import com.drasano.controller.ServiceResponse;
import com.drasano.entity.Member;
import com.drasano.entity.Subject;
import com.drasano.entity.vo.ManageSubjectPageForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetSubjectAction extends BaseAction implements DoAction {

	private ManageSubjectPageForm form;
	
	public GetSubjectAction(ManageSubjectPageForm form) {
		this.form = form;
	}
	
	@Override
	public void sendRequest() {
		HashMap<String, Object> params = null;
		// With params null, cfid and tokey travel in the query string, appended as plain text.
		String url = "/Subjectclassify/lists" + "?cfid=" + form.getClassifyId() + "&tokey=" + Member.member.getTokey();
        new BaseService(url, params, this).doAction();
	}

	@Override
	public void doAction(ServiceRequest request, ServiceResponse response) {
		if ("success".equals(response.status)) {
			List<Subject> tmpDataList = response.toEntityDataList(Subject.class);
			// createNavbarList returns the two headings at index 0 and 1, which the two lookups
			// below rely on.
			List<Subject> dataList = createNavbarList();
			Subject publicSubject = dataList.get(0);
			Subject professionSubject = dataList.get(1);
			for (Subject subjectData : tmpDataList) {
				// sbcfispublic 1 goes under the public heading, 2 under the professional heading,
				// and any other value is handled by the default branch.
				switch (subjectData.sbcfispublic) {
					case 1:
						publicSubject.sons.add(subjectData);
						break;
					case 2:
						professionSubject.sons.add(subjectData);
						break;
					default:
						// A subject with another value and its own children is appended as a
						// separate entry after the headings; without children it falls under the
						// public heading.
						if (subjectData.sons != null && subjectData.sons.size() > 0) {
							dataList.add(subjectData);
						} else {							
							publicSubject.sons.add(subjectData);
						}
						break;
				}
			}
			// Removal happens after the loop, so headings are judged on their final contents; if
			// only professional has children, the list starts with it.
			if (publicSubject.sons.size() == 0) {
				dataList.remove(publicSubject);
			}
			if (professionSubject.sons.size() == 0) {
				dataList.remove(professionSubject);
			}
			form.setSubjectList(dataList);
		}
	}

	/**
	 * The two headings get sbcfid -1 and -2 and carry no data of their own beyond name, id and the
	 * children added later.
	 */
	private List<Subject> createNavbarList() {
		List<Subject> subjectList = new ArrayList<Subject>();
		subjectList.add(new Subject());
		subjectList.add(new Subject());
    	subjectList.get(0).sbcfname = "公共科目";
    	subjectList.get(0).sbcfid = -1;
    	subjectList.get(1).sbcfname = "专业科目";
    	subjectList.get(1).sbcfid = -2;
    	return subjectList;
	}

}
