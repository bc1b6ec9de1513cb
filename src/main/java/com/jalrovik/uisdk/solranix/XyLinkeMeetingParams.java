/*
 * Carries the client credentials, the server address, the user and room identity, and the witness
 * flag that enterRoom reads to initialise the SDK, log in and join. It is Serializable, so it can
 * be placed in a Bundle.
 */
package com.jalrovik.uisdk.solranix;

import java.io.Serializable;

public class XyLinkeMeetingParams implements Serializable {
  public String xyExtId;
  public String xyClientId;
  public String xyClientSecret;
  public String xyPrivateCloudAddress;

  public String mUserID;
  public String mRoomID;
  public String mUserName;

  /**
   * When true, raw audio and video callbacks are enabled, and the camera and microphone are
   * released after joining.
   */
  public boolean isWitness;

  @Override
  public String toString() {
    return "XyLinkeMeetingParams{" +
        "xyExtId='" + xyExtId + '\'' +
        ", xyClientId='" + xyClientId + '\'' +
        ", xyClientSecret='" + xyClientSecret + '\'' +
        ", xyPrivateCloudAddress='" + xyPrivateCloudAddress + '\'' +
        ", mUserID='" + mUserID + '\'' +
        ", mRoomID='" + mRoomID + '\'' +
        ", mUserName='" + mUserName + '\'' +
        ", isWitness='" + isWitness + '\'' +
        '}';
  }
}
