/*
 * Followed-user record extended with concernFlag, where 1 means the current user follows them.
 */
package com.dordatec.androidproject.bean.newbean;

import com.dordatec.androidproject.bean.MyFollowVo;

public class NormalUserVo extends MyFollowVo {
    public int concernFlag;// 1已关注
}
