package com.braletor.game.constants;

/**
 * Result of checking an attempted attack, skill or card use; apart from SUCCESS, each constant
 * names the condition found.
 */
public enum ActionResultType
{
	/**普通攻击后续判断*/
	SUCCESS,
	/**源死亡*/
	SOURCE_DEAD,
	/**源不存在*/
	SOURCE_NOT_EXIST,
	/**目标有问题*/
	TARGET_ERROR,
	/**目标不存在*/
	TARGET_NOT_EXIST,
	/**目标未选择*/
	TARGET_UNSELECT,
	/**目标死亡*/
	TARGET_DEAD,
	/**技能有问题*/
	SKILL_ERROR,
	/**技能不存在*/
	SKILL_NOT_EXIST,
	/**mp不足*/
	NOT_ENOUGH_MP,
	/**攻击次数到上限*/
	ACTION_TIMES_NOT_ENOUGH,
	/**技能选择不到对象*/
	SKILL_HAS_NO_TARGET,
	/**嘲讽状态*/
	TAUNT_STATE,
	/**剥夺状态*/
	FLAY_STATE,
	/**隐匿状态*/
	HIDDEN_STATE,
	/**无法选择的状态*/
	CANNT_SELECT_STATE,
	/**精灵数量上限*/
	SPRITE_NUM_LIMIT,
	/**卡类型错误*/
	CARD_TYPE_ERROR,
	/**卡不存在*/
	CARD_NOT_EXSIT,
	/**该技能此处无法使用*/
	SKILL_CANNOT_USE;
}
