/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.dordatec.androidproject.bean;

public class FansVo {
}
