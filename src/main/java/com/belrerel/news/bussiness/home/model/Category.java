/*
 * Data holder for a category's id, name, order and type; type is the only field with a getter, and
 * the others can only be set.
 */
package com.belrerel.news.bussiness.home.model;

/**
 * 分类实体
 */
public class Category {

    private long id;
    private String name;
    private int order;
    private int type;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
