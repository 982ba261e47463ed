/*
 * Holds the editor's global settings as public static fields: directory paths under the working
 * directory, per-resolution grid sizes, direction and layer codes, edit-mode codes and display
 * names. Static initialization runs in textual order, so the static block replaces the declared
 * VERSION_DATA and FPS before GW and the later fields get their values. init() is the startup
 * step: it creates the data directory and feeds conf/config.xml through the nested ConfigParser
 * callback, which hands database, data-group and permission settings to other managers. It then
 * applies the default version type and loads the base images. Many fields are not final, so other
 * code can read or overwrite them at any time.
 */
package com.daltanor.editor;

import com.daltanor.editor.common.DataManager;
import com.daltanor.editor.common.PermissionManager;
import com.daltanor.editor.database.BaseConnectionPool;
import com.daltanor.editor.util.Util;
import com.daltanor.editor.util.xml.simpleXML.ISimpleXmlSupport;
import com.daltanor.editor.util.xml.simpleXML.SimpleAttributes;
import com.daltanor.editor.util.xml.simpleXML.SimpleXmlParser;
import com.daltanor.editor.util.xml.simpleXML.StrUtils;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * 项目中的全游全局配置
 *
 */
public class EditorConfig {
	/** 项目根目录 */
	public static String rootPath = System.getProperty("user.dir");
	// ===============================================
	/** 图片路径 */
	public static String imgPath = System.getProperty("user.dir") + File.separatorChar+"img"+File.separatorChar;
	/** 数据路径  */
	public static String dataPath = System.getProperty("user.dir") + File.separatorChar+"data"+File.separatorChar;
	/** 配置文件路径  */
	public static String confPath = System.getProperty("user.dir") + File.separatorChar+"conf"+File.separatorChar;
	// ===============================================
	//版本 软件的版本号 不要随意修改
	 public static final String VERSION = "XEditor v1.01.12";
	 public static String VERSION_BUILD = VERSION + " Build:2012.04.18.0";
	/** 当前目录  */
	public static File CURRENT_DIR = new File(".");
	/** 是否开启版权词汇过滤功能  */
	public static boolean IS_OPEN_COPYRIGHT_WORD_FILTER = false;
	/**  版本类型,如果是0，则初始化为hxd版本  */
	public static int VERSION_DEFAULT_TYPE = 0;
	/**  版本类型,有三种类型 hxd:0 |高清:1 |公测:2  */
	public static int VERSION_TYPE = 0;
	/**  名字,有三种类型 hxd:0 |高清:1  */
	public static String[] VERSION_NAMES = { "240*320版本", "176*208高版本", "1000*600版本" };
	/**  简短名字  */
	public static String[] VERSION_NAMES_SHORT = { "240x320", "176x208", "1000x600" };
	/**  FPS数值  */
	public static int FPS = 10;
	/**  每帧间隔时间  */
	public static int MSPF = 1000 / FPS;
	/**  格子的基本像素宽度  */
	public static short[][] VERSION_DATA =
	{  //GW GH WORLD_MAP_GW WORLD_MAP_GH
		{ 16, 16, 8, 8 },
		{ 12, 12, 6, 6 },
		{ 48, 48, 24, 24 }
	};
	/**
	 * Copies row versionType of VERSION_DATA into GW, GH, WORLD_MAP_GW and WORLD_MAP_GH, then
	 * reloads the block mask image and scales it by GW/16. With the table set in the static block,
	 * type 1 gives GW 12 and a scale of 0.75, and type 2 gives GW 48, a scale of 3.0 and a
	 * world-map cell of 16. versionType must be 0 to 2, the table's row count, and VERSION_TYPE is
	 * assigned before the row is looked up.
	 */
	public static final void setVersionType(int versionType){
		VERSION_TYPE = versionType;
		short[] vd = VERSION_DATA[VERSION_TYPE];
		//基本GW GH
		GW = vd[0];
		GH = vd[1];
		
		WORLD_MAP_GW = vd[2];
		WORLD_MAP_GH = vd[3];
		
		//载入遮罩块
		BLOCKIMG = Util.loadBufferedImage(imgPath + "/blocks0.png");
		//缩放
		BLOCKIMG = Util.scaleImage(BLOCKIMG, GW / 16.0f);
	};
	/**
	 * Runs after the VERSION_DATA and MSPF initializers above and before GW below, so this table
	 * is the one setVersionType reads: its last row uses 16 for the world-map cell instead of 24,
	 * and FPS becomes 24 instead of 10.
	 */
	static
	{
		VERSION_DATA = new short[][]
		{  //GW GH WORLD_MAP_GW WORLD_MAP_GH
			{ 16, 16, 8, 8 },
			{ 12, 12, 6, 6 },
			{ 48, 48, 16, 16 }
		};
		FPS = 24;
		// Recomputed here because MSPF was already set from the earlier FPS of 10, which gave 100
		// ms; 1000 / 24 truncates to 41 ms.
		MSPF = 1000 / FPS;
	}
	/**  基本GW  */
	public static short GW = 16;
	/**  基本GH  */
	public static short GH = 16;
	/**  世界地图格子的基本像素宽度  */
	public static short WORLD_MAP_GW = 8;
	/**  世界地图格子的基本像素高度  */
	public static short WORLD_MAP_GH = 8;
//================================================
	/** 单帧精灵分组编辑模式常量  */
	public static int GROUPSELECT_NORMAL = 0;
	/**  地表精灵分组编辑模式常量 */
	public static int GROUPSELECT_TILE = 1;
	/**  切图精灵分组编辑模式常量 */
	public static int GROUPSELECT_CLIP = 2;
	//遮罩
		/**  遮罩块个数 */
		public static int BLOCKNUM = 14;
		/** 块信息:全通  */
		public static int BLOCK_NONE = 0;
		/** 块信息:全阻断 */
		public static int BLOCK_FULL = 13;
		/**  遮罩块对应的位掩码图片 */
		public static BufferedImage BLOCKIMG;
		/**  初始图片,用于缩放等操作的基础图片 */
		public static BufferedImage ORIGINIMG;
	// ==========================
	// 图块数据相关
	// ==========================
	/** 方向数据，上右下左  */
	public static int DIR_UP = 0;
	/**
	 * The straight directions run clockwise from up as 0 to 3, and DIRECTION_MIRROR swaps 1 and 3
	 * while keeping 0 and 2.
	 */
	public static int DIR_RIGHT = 1;
	public static int  DIR_DOWN = 2;
	public static int DIR_LEFT = 3;
	/**  方向数据，右上，右下，左下，左上 */
	public static int DIR_RIGHT_UP = 4;
	/**
	 * The diagonals run clockwise from up-right as 4 to 7; DIRECTION_MIRROR swaps 4 with 7 and 5
	 * with 6, so mirroring twice gives back the original direction.
	 */
	public static int DIR_RIGHT_DOWN = 5;
	public static int DIR_LEFT_DOWN = 6;
	public static int DIR_LEFT_UP = 7;
	/** 朝向,  */
	public static String[] DIR_NAMES_CHINESE = {"上","右","下","左","右上", "右下", "左下", "左上"};
	/**
	 * Parallel to DIR_NAMES_CHINESE: both are indexed by the DIR_* codes 0 to 7, so
	 * DIR_NAMES_ENGLISH[DIR_RIGHT_DOWN] is "RD".
	 */
	public static String[] DIR_NAMES_ENGLISH = {"U","R","D","L","UR", "RD", "DL", "LU"};
	/**  1方向  */
	public static final int DIR_TYPE_1D = 0;
	/** 2方向  */
	public static final int DIR_TYPE_2D = 1;
	/**  4方向  */
	public static final int DIR_TYPE_4D = 2;
	/** 8方向  */
	public static final int DIR_TYPE_8D = 3;
	/** 方向类型的字符串表示  */
	public static final String[] TYPE_DIR_STR ={ "1方向","2方向","4方向","8方向"};
	/** 方向类型对应的方向集合  */
	public static final int[][] DIRECTION_TYPES =
	{
		{ DIR_DOWN },  //1方向
		{ DIR_RIGHT, DIR_LEFT }, //2方向
		{ DIR_UP, DIR_RIGHT, DIR_DOWN, DIR_LEFT }, // 4方向
		{ DIR_UP, DIR_RIGHT, DIR_DOWN, DIR_LEFT, DIR_RIGHT_UP, DIR_RIGHT_DOWN,
		  DIR_LEFT_DOWN, DIR_LEFT_UP }    // 8方向
	};
	/**  方向镜像转换表----即当是左朝向的时候，实际上是朝向其镜像右，只是x方向反转绘制而已</br>
	 * 				   	即：像 "上右下左" 这个样子：3210  */
	public static final int[] DIRECTION_MIRROR =
	{ DIR_UP, DIR_LEFT, DIR_DOWN, DIR_RIGHT, 
	  DIR_LEFT_UP, DIR_LEFT_DOWN, DIR_RIGHT_DOWN, DIR_RIGHT_UP };
	// 图层数据结构
		// ==========================
		// 客户端
		// ==========================
	/**  0地表层 */
	public static final int LAYER_PHYSIC_TERRAIN = 0;
	   /**1装饰层  */
	public static final int LAYER_PHYSIC_DECO = 1;
	/**  2物体层 */
	public static final int LAYER_PHYSIC_OBJECT = 2;
	/**  3天空层 */
	public static final int LAYER_PHYSIC_SKY = 3;
	/**  4逻辑地表层  */
	public static final int LAYER_LOGIC_TERRAIN = 4;
	/**  5逻辑装饰层  */
	public static final int LAYER_LOGIC_DECO = 5;
	/**  6逻辑物体层 doodad */
	public static final int LAYER_LOGIC_DOODAD = 6;
	/**  7逻辑天空层  */
	public static final int LAYER_LOGIC_SKY = 7;
	/** 8逻辑精灵层  */
	public static final int LAYER_LOGIC_UNIT = 8;
	// ==========================
	// 编辑器
	// ==========================
	/** 切图编辑层  */
	public static final int LAYER_PHYSIC_CLIP = 9;
	/** 切图编辑层:地表 */
	public static final int LAYER_PHYSIC_CLIP_DECO = 10;
	/** 切图编辑层:装饰 */
	public static final int LAYER_PHYSIC_CLIP_OBJECT = 11;
	/**  切图编辑层:天空 */
	public static final int LAYER_PHYSIC_CLIP_SKY = 12;
	// ==========================
	// 编辑器
	// ==========================
	/** 逻辑区域编辑层#defense/参加  */
	public static final int LAYER_LOGIC_AREA = 13;
	/**  逻辑地点编辑层 */
	public static final int LAYER_LOGIC_LOCATION = 14;
	/** 物理块编辑层 */
	public static final int LAYER_BLOCK = 15;
	/** 世界地图文字层  */
	public static final int LAYER_WORLD_WORDS = 16;
	/** 遮罩层(不可编辑)  */
	public static final int LAYER_COVER = 17;
	/** 区域遮罩层(不可编辑,区域编辑器)  */
	public static final int LAYER_AREA = 18;
	/** 可视范围层  */
	public static final int LAYER_BOUNDINGBOX = 19;
	/** 标志--表示有区域表示  */
	public static final int LAYER_EMPTYFLAG = 20;
	
	/**
	 * Index 21 is the last entry of LAYER_NAMES, "地图路径层"; unlike the layer codes above, it is not
	 * final.
	 */
	public static int LAYER_WAYPOINT = 21; // 寻路关键点
	
	/**
	 * Counts the Tile layers 0 to 3, LAYER_PHYSIC_TERRAIN through LAYER_PHYSIC_SKY.
	 */
	public static int LAYER_PHYSIC_NUM = 4;
	
	/**  物理所处的层数个数 */
	public static int LAYER_EDITNUM = 17;
/**  场景类型名字 */
	public static String[] SCENETYPE_NAMES = { "场景类型_1", "场景类型_2" };

	/** 场景类型1,单内置地表 */
	public static int SCENE_TYPE_1 = 0;
	/**  场景类型2,多内置地表 */
	public static int SCENE_TYPE_2 = 1;
	
	/**  层名数组 */
	public static String[] LAYER_NAMES =
	{ "Tile地表层", "Tile装饰层", "Tile物体层", "Tile天空层",
	  "逻辑地表层", "逻辑装饰层", "逻辑物体层", "逻辑天空层", "逻辑精灵层",
	  "切片地表层", "切片装饰层", "切片物体层", "切片天空层",
	  "区域层", "地点编辑层", "碰撞层", "世界地图文字层","覆盖层", "占地层", "可见范围层","空格标志层",
	  "地图路径层",
	};
	/** 所支持的手机版本 */
	public static int[][] MOBILE_VERSION =
	{
		{ 176, 208 },
		{ 240, 320 },
		{ 640, 480 },
		{ 1000,600 },
	};
	/** 所支持的手机版本 */
	public static String[] MOBILE_VERSION_NAME =
	{
		"176*208", "240*320", "640*480", "1000*600",
	};
	//==========================================================================
	/** 地图精灵显示时的表现类型  */
	// doodad|单帧|单方向|多帧|多方向
	public static int MAP_SPRITTYPE_DOODAD = 0;
	/**  单帧 */
	public static int MAP_SPRITTYPE_SINGLEFRAME = 1;
	/** 单动作 */
	public static int MAP_SPRITTYPE_SINGLEACTION = 2;
	//==========================================================================
	/** 精灵管理中的模式类型  */
	public static int EDITMODE_ADD = 1;
	/**  选择操作模式 */
	public static int EDITMODE_SELECT = 0;
	/**  删除操作模式 */
	public static int EDITMODE_DELETE = 2;
	/** 取色操作模式 */
	public static int EDITMODE_SELECTCOLOR = 3;
	/** 拖拽画布操作模式 */
	public static int EDITMODE_DRAGPANEL = 4;
	/**  点选操作模式 */
	public static int EDITMODE_SELECTPOINT = 5;
	/**  添加遮罩块 */
	public static int EDITMODE_ADDBLOCK = 6;
	/**  世界地图拖拖拽画布操作模式 */
	public static int EDITMODE_DRAGPANEL_WORLDMAP = 7;
	//==========================================================================
	/** 层复制的数据类型:地表层  */
	public static int LAYERCOPYMODE_TERRAIN = 1;
	/** 复制切片层  */
	public static int LAYERCOPYMODE_CLIP = 2;
	
//==========================================================================
	/** 图片管理最大的一个条目高度  */
	public static int IMAGE_MAX_HEIGHT = 10;
	//=========================================================================
	/**  特效Gw */
	public static int GENIUS_GW = 20;
	/**  特效Gh */
	public static int GENIUS_GH = 20;
	/** 特效检测截图画面宽度 */
	public static int GENIUS_WW = 240;
	/** 特效检测截图画面高度 */
	public static int GENIUS_WH = 320;
	/** 特效检测截图格子宽度 */
	public static int GENIUS_WGW = GENIUS_WW / GENIUS_GW;
	/** 特效检测截图格子高度 */
	public static int GENIUS_WGH = GENIUS_WH / GENIUS_GH;
	
	//=================================================
	
	
	/** 是否显示私有线  */
	public static boolean SHOW_LINE = false;
	/** 是否当前在移动编辑画布x|y  */
	public static boolean MOVE_CANVAS = false;
	
	
	/** 是否使用数据库  */
	public static boolean useDataBase = false;
	
	/** 使用的数据库名称  */
	public static String dbname = "";
	
	/** 是否是发布版本  */
	public static boolean isPublisher = false;
	
	/** 基础数据信息最全,是指数据配置很全的情况  */
	public static boolean BASEDATA_INFORMATION_FULL = true;
	
	/** 特殊的权限用户们  */
	public static final int[] SPECIAL_RIGHT_OF_USER = { 0 };
	
	/** 编辑器资源表  */
	public static final String RES_DATA_TABLE_EDITOR ="t_game_resource_data";
	
	/** 编辑器资源锁表  */
	public static final String RES_DATA_TABLE_LOCK ="t_game_resource_data_lock";

   /** 0  */
	public static final int ADMINUSERID =0;
	
	// ****************************************
	// ----------------------------------------
	// 以下是软件的全局配置项
	// ----------------------------------------
	// ****************************************
	protected static class ConfigParser implements ISimpleXmlSupport
	{
		/** Set when a node fails to register; init then returns false. */
		boolean failed = false;

		/**
		 * Callback handed to SimpleXmlParser for config.xml, where each node name selects one
		 * branch and unlisted names are ignored. config sets useDataBase from usedb, and database
		 * and datagroup pass their whole attribute set on. permission registers one point by name,
		 * rolegroup registers a group from id, name, desc and permission, and datapath replaces
		 * dataPath.
		 */
		@Override
		public void readXmlData(String nodename, SimpleAttributes attributes)
		{
			// Any exception from a branch is printed and recorded in failed instead of being
			// rethrown, so init can report it through its return value.
			try
			{
				if("config".equals(nodename))
				{
    				EditorConfig.useDataBase = StrUtils.parseboolean(attributes.getValue("usedb"),true);
				}
				else if("database".equals(nodename))
				{
					BaseConnectionPool.regConnectionInfo(attributes);		
				}
				else if("datagroup".equals(nodename))
				{
					DataManager.loadDataGroupConfig(attributes);
    			}
				else if("permission".equals(nodename))
				{
					PermissionManager.regPermissionPoint(attributes.getValue("name"));
				}
				else if("rolegroup".equals(nodename))
				{
					PermissionManager.regPermissionGroup(
						StrUtils.parseint(attributes.getValue("id")),
						attributes.getValue("name"),
						attributes.getValue("desc"),
						attributes.getValue("permission"));
				}
				else if("datapath".equals(nodename))
				{
					String path = attributes.getValue("path");
					// An empty path keeps the default dataPath built from user.dir.
					if(!path.equals(""))
					{
						EditorConfig.dataPath = path;
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				failed = true;
			}
		}
	}
	/**
	 * 关联的层的名字
	 * @param name
	 * @return
	 */
	public static int getLayerIndex(String name){
		// Linear search by exact name, where the position in LAYER_NAMES is the layer code, so
		// "碰撞层" gives 15, LAYER_BLOCK. Any name not in the list, null included, gives -1.
		for (int i = 0; i < LAYER_NAMES.length; i++) {
			if(LAYER_NAMES[i].equals(name))
				return i;
		}
		return -1;
	}
	/**
	 * 最初始化
	 */
	public static boolean init()
	{
		//首先初始化目录
		File f = new File(EditorConfig.dataPath);
		// Only the final directory level is created, and only for dataPath as it stands before
		// config.xml is read; a path set later by a datapath node is not created here.
		if(!f.exists()) 
			f.mkdir();
		//读入配置
		String config = EditorConfig.confPath+"config.xml";
		ConfigParser parser = new ConfigParser();
		// Runs ConfigParser.readXmlData for the file's nodes; an exception caught there only sets
		// parser.failed, so init still goes on to load the images.
		SimpleXmlParser.parseXmlFramFile(config, parser);
		// Applies VERSION_DEFAULT_TYPE, 0 unless changed beforehand, which gives GW and GH of 16
		// and a block image scale of 16/16 = 1.
		setVersionType(VERSION_DEFAULT_TYPE);
		//初始图片,用来当做基本图片使用
		ORIGINIMG =  Util.loadBufferedImage(imgPath + "/origin.png");
		
		// False when a config node failed to register; the failure itself is printed above.
		return !parser.failed;
	}
	/**  客户端中,需浮于物体上的  */
	public static final int FLASH_LAYER_TERRAIN_CLIP = 0;
	/**The Object layer.   */
	public static final int FLASH_LAYER_OBJECT = 1;
	/** The Sky clip layer.  */
	public static final int FLASH_LAYER_SKY_CLIP = 2;
	/**
	 * Codes 3 to 6 continue the FLASH_LAYER numbering after FLASH_LAYER_SKY_CLIP.
	 */
	public static final int FLASH_LAYER_TERRAIN_CLIP2 = 3;
	public static final int FLASH_LAYER_TERRAIN_DOODED1 = 4;
	public static final int FLASH_LAYER_TERRAIN_DOODED2 = 5;
	public static final int FLASH_LAYER_SKY_DOODED = 6;
	/** 物体的偏移值:x  */
	
	@Deprecated
	public static final int[] OBJECT_OFFSET = { 0,-3,-2,-1,1,2,3};
	
	/** jpg压缩因子  */
	public static final float JPG_QUALITY = 0.8f;
}
