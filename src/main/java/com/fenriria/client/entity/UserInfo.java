package com.fenriria.client.entity;

/**
 * The logged-in user, built in LoginActivity and kept by UserManager as JSON in preferences, so
 * these field names are the stored keys. token and studentId go with every request.
 */
public class UserInfo {


    private String account;
    // Kept in memory only: transient, so it is not written with the stored user.
    private transient String password;
    private String studentId;
    private String name;
    private String nameEn;
    private String phone;
    private String email;
    private String token;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
