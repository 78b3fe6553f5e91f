package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.entities.Category;

/** A group's task: its type ("selfie" or another), its category and its parent task. */
public class TaskTypeResponse {
    public String name;
    public String type;
    public Category category;
    public TaskTypeResponse parent_task;
}
