/*
 * Gives DAOs a shared base bound to an iBATIS DaoManager through SqlMapDaoTemplate.
 */
package com.daltanor.editor.persistence;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.client.template.SqlMapDaoTemplate;

public class BaseSqlMapDao extends SqlMapDaoTemplate
{
	public BaseSqlMapDao(DaoManager daoManager)
	{
		super(daoManager);
	}
}
