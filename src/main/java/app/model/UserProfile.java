/*
 * Serializable user record of id, name, email and mobile; the id is fixed at construction, while
 * name, email and mobile can be changed through setters.
 */
package app.model;

import java.io.Serializable;

public class UserProfile implements Serializable {
    private String id,name,email,mobile;
    /**
     * Arguments are taken in the order id, name, email, mobile.
     */
    public UserProfile(String id,String name,String email,String mobile){
        this.id=id;
        this.name=name;
        this.email=email;
        this.mobile=mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }
}
