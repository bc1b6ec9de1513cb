/*
 * Pairs a presenter that fetches body information with a view told of success or failure; the
 * constants number certification states 0 to 3.
 */
package com.solranix.kt.model.http;

import com.solranix.kt.bean.BodyInformation;

public interface InformationGetContract {

  int CERTIFICATING_NO = 0;
  int CERTIFICATING_ING = 1;
  int CERTIFICATING_FAIL = 2;
  int CERTIFICATING_SUCCESS = 3;

  interface IPresenter {
    void getInformation();
  }

  interface IActivity {
    void getInformationSucceed(BodyInformation bean);

    void getInformationFailed(String msg, int code);
  }
}
