/*
 * Plain public-field holder for one material record: its text content, id, type and related
 * integer ids.
 */
package com.drasano.controller.action.dto;

public class MaterialDto {
	public int isdelete;
	public int old_exam_id;
	public int old_paperid;
	public int old_xiaojieid;
	public int tksf_cptid;
	public int tksf_cptpid;
	public int tksf_ppcfid;
    public String tksfcontents;
    public int tksfid;
    public int tksftype;
}
