/*
 * Subject tree node whose equals and hashCode rest only on sbcfid, so collections treat same-id
 * Subjects as one.
 */
package com.drasano.entity;

import java.util.ArrayList;
import java.util.List;

public class Subject {
	public int sbcfid = 1;
	public String sbcfname = "会计";
	public int sbcfpid = 0;
	public int sbcflevel = 1;
	public String sbcfpath = "";
	public int sbcfispublic;
	public int sbcforder = 1;
	public List<Subject> sons = new ArrayList<Subject>();
	public int chosed;
	public int sbcf_cfid;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Subject)) {
			return false;
		}
		Subject mObj = (Subject) o;
		if (mObj.sbcfid == this.sbcfid) {
			return true;
		} else {
			// Objects with different ids are never the same instance, so this identity check
			// returns false.
			return super.equals(o);
		}

	}

	@Override
	public int hashCode() {
		return sbcfid;
	}
}
