package com.lanlevio.game;

/**
 * The platform's reply to the channel's login check.
 */
public class LoginBean {
}
