package com.belredex.allysian.data.entities;

public class Category {
    public long id;
    public String name;
}
