/*
 * Gathers the editable profile fields of one user as strings: email, id number, entry year,
 * profession, student code, head photo, school name and user name, plus an int user type. It is
 * not serializable and has only getters and setters, with no validation of any field.
 */
package com.velvovia.yingzhi.bean;

public class UserEdit {
     private String email , idNumber ,entryYear, profession ,studentCode , 
             userHeadPhoto, schoolName,user_name;
     /**
      * userType is a primitive int and reads 0 until set, so a type of 0 cannot be told apart from
      * an unset type.
      */
     private int userType;
     
     
     public int getUserType() {
		return userType;
	}


	public void setUserType(int userType) {
		this.userType = userType;
	}


	public String getUser_name() {
		return user_name;
	}


	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}


	public String getSchoolName() {
		return schoolName;
	}


	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}


	public String getUserHeadPhoto() {
		return userHeadPhoto;
	}


	public void setUserHeadPhoto(String userHeadPhoto) {
		this.userHeadPhoto = userHeadPhoto;
	}


	public String getStudentCode() {
		return studentCode;
	}


	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}


	public String getProfession() {
		return profession;
	}


	public void setProfession(String profession) {
		this.profession = profession;
	}


	public String getEntryYear() {
		return entryYear;
	}


	public void setEntryYear(String entryYear) {
		this.entryYear = entryYear;
	}


	public String getIdNumber() {
		return idNumber;
	}


	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}

}
