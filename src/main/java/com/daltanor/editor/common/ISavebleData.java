package com.daltanor.editor.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 数据编辑器保存接口
 * 
 */
public interface ISavebleData {

	/** 读取数据 */
	public void init(DataInputStream dis) throws Exception;

	/** 保存数据文件 */
	public void save(DataOutputStream dos) throws Exception;

	/**
	 * 保存客户端文件
	 * @param out
	 * @throws Exception
	 */
	public void saveClient(DataOutputStream out) throws Exception;
	
	/**
	 * 保存服务器端文件
	 * @param out
	 * @throws Exception
	 */
	public void saveServer(DataOutputStream out) throws Exception;
}
