package com.belredex.allysian.data.api.models;

import java.util.List;

/** A tournament mission's group: its contact phone and its tasks. */
public class GroupResponse {
    public String contact_phone;
    public List<TaskTypeResponse> tasks;
}
