/*
 * Holds a draw result: a status code plus an Award with its luck id, type, product name and
 * product icon.
 */
package com.dordatec.androidproject.model;

public class LotteryResult {

    // 1：积分，2：实物商品，3：谢谢参与
    public int status;

    public Award award;

    public static class Award{

        public String luckId;

        // 1：积分，2：实物商品，3：谢谢参与
        public int type;

        public String productName;

        public String productIcon;
    }
}
