/*
 * Gives no-op bodies to six of the seven HttpAction callbacks, so subclasses override only what
 * they need; onStatusRight stays abstract.
 */
package com.dordatec.androidproject.net;

public abstract class EmptyHttpAction implements HttpUtil.HttpAction {

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onRequestOver() {
	}

	@Override
	public void onStatusRightWithTag(String content, String tag) {
	}

	@Override
	public void onStatusNotRight(String msg, String status) {
	}

	@Override
	public void onDataOver() {
	}

	@Override
	public void onFailure() {
	}

}
