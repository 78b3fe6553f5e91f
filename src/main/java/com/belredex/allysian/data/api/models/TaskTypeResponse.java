package com.belredex.allysian.data.api.models;

import com.belredex.allysian.data.entities.Category;

/**
 * A group's task: its type ("selfie" or another), its category and, for a sub-task, its parent.
 */
public class TaskTypeResponse {
    public long id;
    public String name;
    public String type;
    public Category category;
    public TaskTypeResponse parent_task;
}
