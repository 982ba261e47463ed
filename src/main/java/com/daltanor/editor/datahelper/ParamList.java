package com.daltanor.editor.datahelper;

/**
 * 查询参数列表
 * 
 */
public class ParamList {
}
