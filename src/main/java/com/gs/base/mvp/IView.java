package com.gs.base.mvp;

/** What a presenter may ask of its screen. */
public interface IView {
    @Deprecated
    void showDialog();

    @Deprecated
    void hideDialog();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showToastMessage(String msg);
}
