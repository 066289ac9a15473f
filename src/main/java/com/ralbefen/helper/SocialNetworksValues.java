/*
 * Constants the share helper reads: the reward delay and the links it shares or opens.
 */
package com.ralbefen.helper;

public class SocialNetworksValues {

    // reward value:
    public static final long timeToWaitForReward = 500;// in milliseconds


    public static final String hiperURL = "http://links.example/share";

    public static final String VK_url = "http://social.example/studio";

}
