-- Schema of the three services: databases sso and opencms and every table the code uses.
CREATE DATABASE IF NOT EXISTS sso DEFAULT CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS opencms DEFAULT CHARACTER SET utf8mb4;

USE sso;

-- common: business settings and login tokens, read by every service.
CREATE TABLE IF NOT EXISTS business_config (
  id INT NOT NULL AUTO_INCREMENT,
  business_name VARCHAR(128) NULL,
  business_type VARCHAR(128) NULL,
  business_value TEXT NULL,
  PRIMARY KEY (id),
  KEY idx_business_name (business_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_verify (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  k VARCHAR(255) NULL,
  v VARCHAR(1024) NULL,
  device_id VARCHAR(128) NULL,
  type VARCHAR(64) NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  end_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_k (k)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- resources service (resources / resources-model)
CREATE TABLE IF NOT EXISTS user_point (
  user_id INT NOT NULL COMMENT '用户ID',
  valid_point INT NOT NULL DEFAULT 0 COMMENT '有效点数',
  week_expire_point INT NOT NULL DEFAULT 0 COMMENT '本周过期点数',
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户积分';

CREATE TABLE IF NOT EXISTS device_point (
  device_id VARCHAR(128) NOT NULL COMMENT '设备ID',
  valid_point INT NOT NULL DEFAULT 0,
  week_expire_point INT NOT NULL DEFAULT 0,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (device_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='设备积分';

CREATE TABLE IF NOT EXISTS user_daily_current_point (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  point_limit_id INT NOT NULL COMMENT 'point_group_limit.id',
  date DATETIME NULL COMMENT '日期',
  max_point INT NOT NULL DEFAULT 0 COMMENT '当日剩余可得点数',
  update_date DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_user (user_id, point_limit_id, date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户当日积分累计结果';

CREATE TABLE IF NOT EXISTS device_daily_current_point (
  id INT NOT NULL AUTO_INCREMENT,
  device_id VARCHAR(128) NOT NULL,
  point_limit_id INT NOT NULL COMMENT 'point_group_limit.id',
  date DATETIME NULL COMMENT '日期',
  max_point INT NOT NULL DEFAULT 0 COMMENT '当日剩余可得点数',
  update_date DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_device (device_id, point_limit_id, date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='设备当日积分累计结果';

CREATE TABLE IF NOT EXISTS point_type (
  id INT NOT NULL AUTO_INCREMENT,
  type VARCHAR(16) NOT NULL COMMENT '事件类型 1阅读 2收听 3分享',
  name VARCHAR(64) NULL,
  point INT NOT NULL DEFAULT 0 COMMENT '每次所得点数',
  valide_day INT NOT NULL DEFAULT 0 COMMENT '有效月数',
  offline_valide_day INT NOT NULL DEFAULT 0 COMMENT '离线有效月数',
  point_group_limit_id INT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_type (type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='积分处理规则';

CREATE TABLE IF NOT EXISTS point_group_limit (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(64) NULL,
  max_point INT NOT NULL DEFAULT 0 COMMENT '每日最多可得点数',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='积分组每日上限';

CREATE TABLE IF NOT EXISTS point_history_list (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL COMMENT '用户ID，离线为0',
  device_id VARCHAR(128) NULL,
  type INT NULL COMMENT '积分类型，-1消费，-3活动消费',
  point INT NULL COMMENT '消费为负数',
  useable_point INT NULL,
  article_url VARCHAR(512) NULL,
  description VARCHAR(512) NULL,
  create_date DATETIME NULL,
  valid_day DATETIME NULL,
  actual_valid_date DATETIME NULL,
  extended_days INT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_user (user_id, create_date),
  KEY idx_device (device_id, create_date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户积分获取记录';

CREATE TABLE IF NOT EXISTS user_operate_record (
  id INT NOT NULL AUTO_INCREMENT,
  browse_user_id INT NULL,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  article_url VARCHAR(512) NULL,
  type VARCHAR(16) NULL,
  point INT NULL,
  action_date DATETIME NULL,
  create_date DATETIME NULL,
  update_date DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_browse (browse_user_id, create_date),
  KEY idx_device (device_id, create_date)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='用户操作记录';

CREATE TABLE IF NOT EXISTS offine_point_log (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  third_device_id VARCHAR(255) NULL,
  point INT NULL,
  point_history_list_id INT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='离线数据处理日志';

CREATE TABLE IF NOT EXISTS corporate (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(128) NULL,
  code VARCHAR(64) NULL COMMENT 'TAISHIN_BANK / TAIWAN_TAXI',
  corporate_key VARCHAR(128) NULL,
  PRIMARY KEY (id),
  KEY idx_key (corporate_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='集团网站（合作方）';

CREATE TABLE IF NOT EXISTS archive_point (
  id VARCHAR(64) NOT NULL COMMENT '文章ID',
  point VARCHAR(16) NULL,
  article_url VARCHAR(512) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章点数';

CREATE TABLE IF NOT EXISTS archive_redeem_list (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  archive_id VARCHAR(64) NULL,
  archive_point_type INT NULL,
  active_title VARCHAR(512) NULL,
  active_url VARCHAR(512) NULL,
  pay_date DATETIME NULL,
  expire_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_user (user_id, archive_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='积分兑换文章记录';

CREATE TABLE IF NOT EXISTS tester_list (
  user_id INT NOT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='帐号白名单（上线测试）';

CREATE TABLE IF NOT EXISTS read_article_count (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  archive_id VARCHAR(64) NULL,
  active_url VARCHAR(512) NULL,
  active_title VARCHAR(512) NULL,
  count INT NOT NULL DEFAULT 0,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_user (user_id),
  KEY idx_device (device_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章已读数量统计';

-- article_url/article_channel/article_type are read by the hot-article statistics
-- (HotArticleServiceImpl); article_url is the link the service writes as active_url.
CREATE TABLE IF NOT EXISTS read_article_record (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  archive_id VARCHAR(64) NULL,
  active_url VARCHAR(512) NULL,
  active_title VARCHAR(512) NULL,
  create_time DATETIME NULL,
  article_url VARCHAR(512) AS (active_url) VIRTUAL,
  article_channel VARCHAR(64) NULL,
  article_type VARCHAR(64) NULL,
  PRIMARY KEY (id),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='当月阅读记录';

CREATE TABLE IF NOT EXISTS hot_article (
  id INT NOT NULL AUTO_INCREMENT,
  article_url VARCHAR(512) NULL,
  article_channel VARCHAR(64) NULL,
  article_type VARCHAR(64) NULL,
  count INT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='热门文章';

CREATE TABLE IF NOT EXISTS search_history (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  keyword VARCHAR(255) NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_keyword (keyword)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='搜索记录';

CREATE TABLE IF NOT EXISTS document_collect_category (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  category_name VARCHAR(128) NULL,
  status INT NOT NULL DEFAULT 1 COMMENT '0不可用 1可用',
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章收藏分类';

CREATE TABLE IF NOT EXISTS document_collect (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  collect_category_id INT NULL COMMENT '空为默认分组',
  type INT NULL COMMENT '1免费 2付费',
  document_id INT NULL,
  url VARCHAR(512) NULL,
  title VARCHAR(512) NULL,
  status INT NOT NULL DEFAULT 1 COMMENT '0不可用 1可用',
  collect_time DATETIME NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_user (user_id, document_id, type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章收藏';

USE opencms;

CREATE TABLE IF NOT EXISTS tom_article (
  id INT NOT NULL AUTO_INCREMENT,
  articlepath VARCHAR(512) NULL,
  createdate DATETIME NULL,
  publishdate DATETIME NULL,
  type VARCHAR(16) NULL,
  author VARCHAR(255) NULL,
  authorsource VARCHAR(255) NULL,
  title VARCHAR(512) NULL,
  category VARCHAR(255) NULL,
  sourceurl VARCHAR(512) NULL,
  magazinepageno VARCHAR(32) NULL,
  magazineissuenumber VARCHAR(32) NULL,
  smalltitle VARCHAR(512) NULL,
  images VARCHAR(2048) NULL,
  keywords VARCHAR(512) NULL,
  paramsiteno VARCHAR(64) NULL,
  paramtype VARCHAR(64) NULL,
  paramarticleno VARCHAR(64) NULL,
  thumbnail VARCHAR(512) NULL,
  PRIMARY KEY (id),
  KEY idx_articlepath (articlepath),
  KEY idx_publishdate (type, publishdate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章表';

CREATE TABLE IF NOT EXISTS tom_article_price (
  api_id INT NOT NULL AUTO_INCREMENT,
  article_id VARCHAR(64) NULL,
  content_json_id INT NULL COMMENT 'tom_content_json.id',
  point VARCHAR(16) NULL,
  level VARCHAR(16) NULL,
  release_time DATETIME NULL,
  journal_num INT NULL,
  is_weekly INT NULL DEFAULT 0,
  magazinepageno VARCHAR(32) NULL,
  PRIMARY KEY (api_id),
  KEY idx_article_id (article_id),
  KEY idx_journal_num (journal_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章价格';

CREATE TABLE IF NOT EXISTS tom_content_json (
  id INT NOT NULL AUTO_INCREMENT,
  articlepath VARCHAR(512) NULL,
  sourceurl VARCHAR(512) NULL,
  thumbnail VARCHAR(512) NULL,
  author VARCHAR(255) NULL,
  title VARCHAR(512) NULL,
  categroyName VARCHAR(64) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章内容（价格表关联）';

CREATE TABLE IF NOT EXISTS tom_api_text (
  id VARCHAR(64) NOT NULL COMMENT '文章ID（同tom_article_price.article_id）',
  text MEDIUMTEXT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='文章全文';

CREATE TABLE IF NOT EXISTS tom_personalized_article (
  id INT NOT NULL AUTO_INCREMENT,
  title VARCHAR(512) NULL,
  url VARCHAR(512) NULL,
  bw_url VARCHAR(512) NULL,
  images VARCHAR(2048) NULL,
  content TEXT NULL,
  author VARCHAR(255) NULL,
  tag VARCHAR(64) NULL,
  type VARCHAR(16) NULL COMMENT '1置顶 4周刊 5icon 6付费置顶 7精选',
  user_type VARCHAR(16) NULL COMMENT '1普通 2钻石',
  journal_num VARCHAR(64) NULL,
  rank_no INT NULL,
  create_date DATETIME NULL,
  show_start_date DATETIME NULL,
  show_end_date DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_type (type, journal_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='个性化文章';

CREATE TABLE IF NOT EXISTS tom_personalized_config (
  id INT NOT NULL AUTO_INCREMENT,
  type INT NULL,
  week INT NULL COMMENT '1周日..7周六',
  user_type INT NULL COMMENT '1普通 2钻石',
  config VARCHAR(255) NULL COMMENT 'free/paid/select以#连接',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='个性化置顶配置';

CREATE TABLE IF NOT EXISTS tom_prime_periodical (
  id INT NOT NULL AUTO_INCREMENT,
  is_periodical INT NULL,
  journal_num VARCHAR(64) NULL,
  create_time DATETIME NULL,
  publishdatatime DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_journal_num (journal_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='刊物表';

CREATE TABLE IF NOT EXISTS tom_recommend_article (
  id BIGINT NOT NULL AUTO_INCREMENT,
  title VARCHAR(512) NULL,
  imgsrc VARCHAR(512) NULL,
  newdatatime DATETIME NULL,
  bwlinkurl VARCHAR(512) NULL,
  linkurl VARCHAR(512) NULL,
  channelname VARCHAR(128) NULL,
  rankno INT NULL,
  author VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='plus推荐文章';

CREATE TABLE IF NOT EXISTS tom_type_article (
  id INT NOT NULL AUTO_INCREMENT,
  title VARCHAR(512) NULL,
  url VARCHAR(512) NULL,
  create_date DATETIME NULL,
  publish_date DATETIME NULL,
  show_start_date DATETIME NULL,
  show_end_date DATETIME NULL,
  type VARCHAR(16) NULL,
  user_type VARCHAR(16) NULL,
  author VARCHAR(255) NULL,
  images VARCHAR(2048) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='分类文章';

CREATE TABLE IF NOT EXISTS tom_type_config (
  id INT NOT NULL AUTO_INCREMENT,
  type INT NULL,
  week INT NULL,
  user_type INT NULL,
  config VARCHAR(255) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='分类置顶配置';

CREATE TABLE IF NOT EXISTS tom_audio_category (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(255) NULL,
  categoryid VARCHAR(64) NULL,
  classtype INT NULL,
  categoryname VARCHAR(255) NULL,
  metakeyword VARCHAR(512) NULL,
  metadescription VARCHAR(1024) NULL,
  description TEXT NULL,
  imgurl VARCHAR(512) NULL,
  issponsor VARCHAR(16) NULL,
  price DECIMAL(10,2) NULL,
  point DECIMAL(10,2) NULL,
  isusable VARCHAR(16) NULL,
  createtime DATETIME NULL,
  duration VARCHAR(32) NULL,
  subtitle VARCHAR(512) NULL,
  sequencecoding INT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='音频专辑';

CREATE TABLE IF NOT EXISTS tom_audio (
  id INT NOT NULL AUTO_INCREMENT,
  websiteid VARCHAR(64) NULL,
  audiocategoryid VARCHAR(64) NULL,
  title VARCHAR(512) NULL,
  subtitle VARCHAR(512) NULL,
  description TEXT NULL,
  author VARCHAR(255) NULL,
  imgurl VARCHAR(512) NULL,
  createtime DATETIME NULL,
  content TEXT NULL,
  starttime DATETIME NULL,
  endtime DATETIME NULL,
  isenable VARCHAR(16) NULL,
  producer VARCHAR(255) NULL,
  authoreditor VARCHAR(255) NULL,
  reviewer VARCHAR(255) NULL,
  voicedoer VARCHAR(255) NULL,
  speakor VARCHAR(255) NULL,
  soundeditor VARCHAR(255) NULL,
  photographer VARCHAR(255) NULL,
  incidentalmusicdoer VARCHAR(255) NULL,
  coproducer VARCHAR(255) NULL,
  planning VARCHAR(255) NULL,
  issale VARCHAR(16) NULL,
  price VARCHAR(16) NULL,
  point VARCHAR(16) NULL,
  audiourl VARCHAR(512) NULL,
  `index` INT NULL,
  duration INT NULL,
  extendtitle VARCHAR(255) NULL,
  extendvalue VARCHAR(255) NULL,
  PRIMARY KEY (id),
  KEY idx_category (audiocategoryid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='音频';

CREATE TABLE IF NOT EXISTS CMS_OFFLINE_STRUCTURE (
  STRUCTURE_ID VARCHAR(64) NOT NULL,
  RESOURCE_ID VARCHAR(64) NULL,
  PARENT_ID VARCHAR(64) NULL,
  RESOURCE_PATH VARCHAR(1024) NULL,
  STRUCTURE_STATE INT NULL,
  DATE_RELEASED BIGINT NULL,
  DATE_EXPIRED BIGINT NULL,
  STRUCTURE_VERSION INT NULL,
  PRIMARY KEY (STRUCTURE_ID),
  KEY idx_resource_id (RESOURCE_ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='CMS离线结构';

-- Activity service tables (activity / activity-model). All live in sso.
USE sso;

CREATE TABLE IF NOT EXISTS business_active (
  id INT AUTO_INCREMENT PRIMARY KEY,
  tasks VARCHAR(500) COMMENT '任务 order=taskId&...',
  name VARCHAR(200),
  subtitle VARCHAR(200),
  detail TEXT,
  status INT DEFAULT 0 COMMENT '0 未激活 1 进行中 2 已结束',
  gifts_id VARCHAR(100) COMMENT 'active_gift.id',
  logo VARCHAR(500),
  banner VARCHAR(500),
  start_time DATETIME,
  end_time DATETIME,
  cretae_time DATETIME,
  showthat INT DEFAULT 0 COMMENT '是否展示 0 否 1 是',
  ios_version VARCHAR(50),
  androids_version VARCHAR(50),
  finish_name VARCHAR(200),
  finish_info VARCHAR(500),
  finish_button VARCHAR(100),
  schedule_title VARCHAR(200),
  finish_jump_type VARCHAR(10),
  finish_prize_name VARCHAR(200)
) DEFAULT CHARSET = utf8mb4 COMMENT '活动主表';

CREATE TABLE IF NOT EXISTS active_task (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(200),
  description VARCHAR(500),
  type INT COMMENT '1 自动完成 2 绑定手机 3 不可手动完成 4 完成送抽奖券',
  icon VARCHAR(500),
  skip_link VARCHAR(500),
  create_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '活动任务';

CREATE TABLE IF NOT EXISTS actvie_task_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  active_task_id INT,
  user_id INT,
  business_active_id INT,
  finish_flag INT DEFAULT 0 COMMENT '0 未开始 1 进行中 2 已完成',
  create_time DATETIME,
  orderid INT,
  KEY idx_user_active (user_id, business_active_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '用户活动任务记录';

CREATE TABLE IF NOT EXISTS active_gift (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(200),
  gifts_id VARCHAR(500) COMMENT 'active_id=1&active_id=2&vip_read_card_id=3',
  create_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '活动礼包';

CREATE TABLE IF NOT EXISTS user_active_gift (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  business_active_id INT,
  active_gift_id INT,
  create_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '用户已领取的活动礼包';

CREATE TABLE IF NOT EXISTS user_active (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(100) COMMENT '用户ID或设备ID',
  active_id INT
) DEFAULT CHARSET = utf8mb4 COMMENT '用户参与的活动';

CREATE TABLE IF NOT EXISTS user_podcast_info (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  missionid INT,
  title VARCHAR(500),
  url VARCHAR(500),
  imageurl VARCHAR(500),
  mediaurl VARCHAR(500),
  create_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '用户播客收听记录';

CREATE TABLE IF NOT EXISTS advertising_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  picture VARCHAR(500),
  type VARCHAR(50),
  skip_link VARCHAR(500),
  start_time DATETIME,
  end_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '首页广告';

CREATE TABLE IF NOT EXISTS active_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  goods_id INT COMMENT 'lucky_draw_list.id，优惠券类型为 coupon_details.id',
  type VARCHAR(50) COMMENT 'LUCKY_DRAW_LIST CHAMPION CAMA_COUPON PLATINUM SOUND_COUPON',
  start_date DATETIME,
  end_date DATETIME,
  frequency INT DEFAULT 1 COMMENT '每日可参与次数'
) DEFAULT CHARSET = utf8mb4 COMMENT '兑换活动列表';

CREATE TABLE IF NOT EXISTS lucky_draw_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(200),
  logo VARCHAR(500),
  description VARCHAR(1000),
  price INT,
  point INT DEFAULT 0 COMMENT '每次抽奖所需积分',
  lucky_draw_count INT DEFAULT 0 COMMENT '中奖名额',
  lucky_draw_date DATETIME COMMENT '开奖时间',
  create_date DATETIME,
  click_times INT DEFAULT 0,
  redeem_times INT DEFAULT 0,
  status INT DEFAULT 1 COMMENT '1 进行中'
) DEFAULT CHARSET = utf8mb4 COMMENT '抽奖商品';

CREATE TABLE IF NOT EXISTS user_lucky_draw_list (
  id INT AUTO_INCREMENT PRIMARY KEY,
  uid INT,
  ticket_number VARCHAR(100),
  whether_use INT NOT NULL DEFAULT 0 COMMENT '0 未使用 1 已使用',
  type INT DEFAULT 0 COMMENT '0 抽奖 1 优惠券模板 2 口令兑换券',
  status INT DEFAULT 0 COMMENT '0 已参与 2 中奖',
  redeem_active_id INT COMMENT 'active_list.id',
  create_time DATETIME,
  used_time DATETIME,
  phone VARCHAR(50),
  password VARCHAR(200),
  link VARCHAR(500),
  KEY idx_uid (uid),
  KEY idx_ticket_number (ticket_number),
  KEY idx_redeem_active (redeem_active_id)
) DEFAULT CHARSET = utf8mb4 COMMENT '用户抽奖券/票券记录';

CREATE TABLE IF NOT EXISTS coupon_details (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type INT COMMENT '2 文字模板 3 黄金 4 音效包 5 宝花券',
  productname VARCHAR(200),
  goods_details TEXT,
  instructions TEXT,
  picture VARCHAR(500),
  market_price VARCHAR(50),
  effect INT,
  effect_unit VARCHAR(10) COMMENT 'y m d',
  start_date DATETIME,
  end_date DATETIME,
  issued INT DEFAULT 0,
  limit_number INT DEFAULT 0 COMMENT '0 不限'
) DEFAULT CHARSET = utf8mb4 COMMENT '优惠券详情';

CREATE TABLE IF NOT EXISTS user_coupon (
  id INT AUTO_INCREMENT PRIMARY KEY,
  coupon_number VARCHAR(100),
  coupon_id INT COMMENT 'coupon_details.id',
  user_id INT,
  type INT COMMENT '4 音效包 5 宝花券',
  status INT DEFAULT 0 COMMENT '0 未使用 1 已使用',
  name VARCHAR(200),
  effect INT,
  effect_unit VARCHAR(10),
  start_time DATETIME,
  end_time DATETIME,
  market_price VARCHAR(50),
  picture VARCHAR(500),
  used_time DATETIME,
  KEY idx_coupon_number (coupon_number)
) DEFAULT CHARSET = utf8mb4 COMMENT '用户优惠券';

CREATE TABLE IF NOT EXISTS winner_info (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  active_id INT COMMENT 'active_list.id',
  name VARCHAR(100),
  phone VARCHAR(50),
  address VARCHAR(500),
  postal_code VARCHAR(10),
  create_time DATETIME,
  update_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '中奖人领奖信息';

CREATE TABLE IF NOT EXISTS user_address (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  name VARCHAR(100),
  tel VARCHAR(50),
  address_detail VARCHAR(500),
  postal_code VARCHAR(10),
  is_default INT DEFAULT 0,
  deleted INT DEFAULT 0,
  add_time DATETIME,
  update_time DATETIME
) DEFAULT CHARSET = utf8mb4 COMMENT '會員中心用戶地址';

CREATE TABLE IF NOT EXISTS exchange_center_banner (
  id INT AUTO_INCREMENT PRIMARY KEY,
  journalno INT,
  imageurl VARCHAR(500)
) DEFAULT CHARSET = utf8mb4 COMMENT '兑换中心 banner';

-- 中奖领奖时效（UserLuckyDrawListServiceImpl.lotteryResult / WinnerInfoServiceImpl 读取；缺少时开奖结果报错）
INSERT INTO business_config (business_name, business_type, business_value)
SELECT 'activeWinnerValidity', 'd', '30' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM business_config WHERE business_name = 'activeWinnerValidity');

-- 中奖信息的管理员通知邮箱（WinnerInfoServiceImpl 读取；本机发往 SMTP 替身）
INSERT INTO business_config (business_name, business_type, business_value)
SELECT 'activeWinnerAdminNotify', NULL, 'admin@bwplus.local' FROM DUAL
WHERE NOT EXISTS (SELECT 1 FROM business_config WHERE business_name = 'activeWinnerAdminNotify');

-- user service (user / user-model) tables
USE sso;

CREATE TABLE IF NOT EXISTS PASSPORT_VERIFY_USER (
  id INT NOT NULL AUTO_INCREMENT,
  email VARCHAR(128) NULL,
  password VARCHAR(256) NULL,
  salt VARCHAR(64) NULL,
  mobile VARCHAR(32) NULL,
  bind_mobile INT NULL,
  unbindmobile VARCHAR(32) NULL,
  real_name VARCHAR(64) NULL,
  sex INT NULL,
  birthday DATETIME NULL,
  state INT NULL,
  user_from INT NULL,
  regip VARCHAR(64) NULL,
  level VARCHAR(8) NULL,
  level_expire_time DATETIME NULL,
  sound_equity_expire_time DATETIME NULL,
  last_use_client VARCHAR(32) NULL,
  last_use_client_time DATETIME NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_email (email)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS PASSPORT_VERIFY_USER_TOKEN (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  token VARCHAR(128) NULL,
  device_id VARCHAR(128) NULL,
  create_time DATETIME NULL,
  end_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_token (token)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS PASSPORT_USER_DEVICE (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  status INT NULL,
  bind_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_device_id (device_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS BWP_PASSPORT_USER_INFO (
  user_id INT NOT NULL,
  nick_name VARCHAR(64) NULL,
  avatar VARCHAR(256) NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS BW_BWPLUS_USER_BIND (
  user_id INT NOT NULL,
  bw_user_id VARCHAR(64) NULL,
  bw_memeber_level INT NULL,
  bingtime DATETIME NULL,
  status INT NULL,
  level_start_date DATETIME NULL,
  level_end_date DATETIME NULL,
  PRIMARY KEY (user_id),
  KEY idx_bw_user_id (bw_user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS MEMBER_CHANGE_RECORD (
  id INT NOT NULL AUTO_INCREMENT,
  uid INT NULL,
  level VARCHAR(8) NULL,
  level_start_date DATETIME NULL,
  level_end_date DATETIME NULL,
  serial_number VARCHAR(64) NULL,
  title VARCHAR(256) NULL,
  description TEXT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_uid (uid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS USER_PRIVACY_RECORD (
  id INT NOT NULL AUTO_INCREMENT,
  user_id VARCHAR(32) NULL,
  device_id VARCHAR(128) NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS DEVICE_INFO (
  device_id VARCHAR(128) NOT NULL,
  platform VARCHAR(32) NULL,
  phone_model VARCHAR(64) NULL,
  system_version VARCHAR(32) NULL,
  push_token VARCHAR(256) NULL,
  channel VARCHAR(64) NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (device_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS DEVICE_CHANNEL (
  id INT NOT NULL AUTO_INCREMENT,
  device_id VARCHAR(128) NULL,
  user_id INT NULL,
  utm_source VARCHAR(128) NULL,
  utm_medium VARCHAR(128) NULL,
  utm_campaign VARCHAR(128) NULL,
  utm_url VARCHAR(1024) NULL,
  state INT NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_device_id (device_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS CLIENT_ERROR_MESSAGE (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  platform VARCHAR(32) NULL,
  version VARCHAR(32) NULL,
  message TEXT NULL,
  create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS INAPP_ORDER (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  device_id VARCHAR(128) NULL,
  order_id VARCHAR(128) NULL,
  package_name VARCHAR(128) NULL,
  product_id VARCHAR(128) NULL,
  purchase_token VARCHAR(1024) NULL,
  inapp_type VARCHAR(16) NULL,
  purchase_time DATETIME NULL,
  expiry_time DATETIME NULL,
  state INT NULL,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  PRIMARY KEY (id),
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS INAPP_ORDER_LOG (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT NULL,
  order_id VARCHAR(128) NULL,
  inapp_type VARCHAR(16) NULL,
  content TEXT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS INAPP_NOTITY (
  id INT NOT NULL AUTO_INCREMENT,
  inapp_type VARCHAR(16) NULL,
  content TEXT NULL,
  create_time DATETIME NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
