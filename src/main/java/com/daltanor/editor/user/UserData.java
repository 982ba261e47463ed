/*
 * Plain user record; toString joins id, name, password and groupId with hyphens.
 */
package com.daltanor.editor.user;

public class UserData{
	public int id;
	public int groupId;
	public String name;
	public String password;
	public String toString(){
		return id + "-" + name + "-" + password + "-" + groupId;
	}
}
