/*
 * Holds one job posting's name, read and written through its two accessors.
 */
package edu.alsanex.cn.user.entity;

/**
 * 职位
 */
public class PostEntity {
    private String posName;

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }
}
