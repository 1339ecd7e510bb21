package com.dordatec.androidproject.model;

/**
 * 好友评论，与 MyComment 同一结构
 */
public class FrendsComment extends MyComment {
}
