/*
 * Process-wide holder for the signed-in company's short name, user name and posted jobs, read and
 * written through one eager instance; every field is null until set, and the list is kept as the
 * reference passed in.
 */
package edu.alsanex.cn.user.entity;

import java.util.List;

/**
 * 登录后的企业信息
 */
public class CompanyConfig {
    /**
     * Shared by all screens and tests in the process, so values set by one remain for the next.
     */
    private static final CompanyConfig instance = new CompanyConfig();
    private String com_simple_name;
    private String user_name;
    private List<PostEntity> publishPostList;

    public static CompanyConfig getInstance() {
        return instance;
    }

    public String getCom_simple_name() {
        return com_simple_name;
    }

    public void setCom_simple_name(String com_simple_name) {
        this.com_simple_name = com_simple_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public List<PostEntity> getPublishPostList() {
        return publishPostList;
    }

    public void setPublishPostList(List<PostEntity> publishPostList) {
        this.publishPostList = publishPostList;
    }
}
