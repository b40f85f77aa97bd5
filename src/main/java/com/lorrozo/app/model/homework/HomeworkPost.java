/*
 * Request body for both homework calls: fetchHomework sets only userId, while sendMsg also sets
 * the subject list.
 */
package com.lorrozo.app.model.homework;

import java.util.List;

public class HomeworkPost {

    private String userId;
    private List<Data> data;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
