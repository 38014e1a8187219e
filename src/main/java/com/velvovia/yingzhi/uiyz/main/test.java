/*
 * Declares an empty public class named test with no members.
 */
package com.velvovia.yingzhi.uiyz.main;

public class test {
}
