-- XEditor 数据库表 (MariaDB, utf8mb4), 可重复执行

-- 编辑器资源数据: 每条记录一行, resourceType 为 ResourceType 序号, name 为名称文字编号
CREATE TABLE IF NOT EXISTS t_game_resource_data (
	resourceId VARCHAR(32) NOT NULL,
	resourceType INT NOT NULL,
	PKId INT NOT NULL DEFAULT 0,
	name INT NOT NULL DEFAULT 0,
	type INT NOT NULL DEFAULT 0,
	description TEXT,
	openFlag INT NOT NULL DEFAULT 1,
	preload INT NOT NULL DEFAULT 0,
	preloadOrder INT NOT NULL DEFAULT 0,
	geneType INT NOT NULL DEFAULT 0,
	gd_editorData LONGBLOB,
	gd_serverData LONGBLOB,
	gd_clientResType INT NOT NULL DEFAULT 0,
	gd_clientData LONGBLOB,
	gd_linkData LONGBLOB,
	gd_editorUserId INT NOT NULL DEFAULT -1,
	gd_editorUserName VARCHAR(64),
	gd_editorVersion VARCHAR(64),
	gd_version INT NOT NULL DEFAULT 0,
	gd_description TEXT,
	-- 毫秒精度, isDBVersionConflict 以它与本地最后编辑时间比较
	gd_dateTime DATETIME(3) NULL,
	PRIMARY KEY (resourceId, resourceType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 编辑锁: 一条记录最多一把锁
CREATE TABLE IF NOT EXISTS t_game_resource_data_lock (
	resourceId VARCHAR(32) NOT NULL,
	resourceType INT NOT NULL,
	lockUserId INT NOT NULL,
	lockUserName VARCHAR(64),
	PRIMARY KEY (resourceId, resourceType)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 帮助: description 为 "x,y,dir,content" 以 # 分隔的提示
CREATE TABLE IF NOT EXISTS t_game_help (
	PKId INT NOT NULL,
	name VARCHAR(255),
	description TEXT,
	parentId INT NOT NULL DEFAULT 0,
	type INT NOT NULL DEFAULT 0,
	PRIMARY KEY (PKId)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 登录用户: groupId 为 config.xml 中 rolegroup 的 id
CREATE TABLE IF NOT EXISTS t_editor_user (
	id INT NOT NULL PRIMARY KEY,
	groupId INT NOT NULL DEFAULT 0,
	name VARCHAR(64) NOT NULL UNIQUE,
	password VARCHAR(64) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 管理员 (EditorConfig.ADMINUSERID)
INSERT IGNORE INTO t_editor_user (id, groupId, name, password) VALUES (0, 0, 'admin', 'admin');
