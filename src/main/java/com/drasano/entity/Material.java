/*
 * Holds one material's id, type code and text contents.
 */
package com.drasano.entity;

public class Material {
	public int materialId;
	public int materialType;
	public String materialContents;
}
