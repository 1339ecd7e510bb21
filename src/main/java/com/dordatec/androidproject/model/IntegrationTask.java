/*
 * Holds one points task in private fields, each reached through a getter and setter pair. Callers
 * read the task's key, texts, type, done status, completion count and point count through these
 * methods. Most accessor names lowercase the inner word, as in getTaskkey and getTasktitle, so
 * callers must use those exact spellings.
 */
package com.dordatec.androidproject.model;

public class IntegrationTask {
    private String taskKey ;
    private String taskTitle ;
    private String taskContent ;
    private String buttonName ;
    private int taskType; //任务类型，0：单次任务，1：循环任务,2:一次性任务
    private boolean status; //完成是true，未完成false
    private int taskSum; // 完成的情况
    private int count; // 积分,根据积分里面的数据排列

    /**
     * Because the accessor is named Taskkey rather than TaskKey, JavaBeans introspection sees a
     * property called taskkey, not the field name taskKey; the same holds for the other lowercased
     * pairs.
     */
    public void setTaskkey(String taskKey){
        this.taskKey=taskKey;
    }
    public String getTaskkey(){
        return taskKey;
    }

    public void setTasktitle(String taskTitle){
        this.taskTitle=taskTitle;
    }
    public String getTasktitle(){
        return taskTitle;
    }

    public void setTaskcontent(String taskContent){
        this.taskContent=taskContent;
    }
    public String getTaskcontent(){
        return taskContent;
    }

    public void setButtonname(String buttonName){
        this.buttonName=buttonName;
    }
    public String getButtonname(){
        return buttonName;
    }

    public void setTasktype(int taskType){
        this.taskType=taskType;
    }
    public int getTasktype(){
        return taskType;
    }

    public void setStatus(boolean status){
        this.status=status;
    }
    public boolean getStatus(){
        return status;
    }

    public void setTasksum(int taskSum){
        this.taskSum=taskSum;
    }
    public int getTasksum(){
        return taskSum;
    }
    public void setCount(int count){
        this.count=count;
    }
    public int getCount(){
        return count;
    }
}
