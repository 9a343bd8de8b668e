/*
 * Maps one account row of PASSPORT_VERIFY_USER. The service keeps here the salted password hash
 * and salt, the verification state checked at login, and the mobile binding used by the SMS flow.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户表实体类
 */
@Data
@TableName("PASSPORT_VERIFY_USER")
public class PassportVerifyUserEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates the key on insert. The service reads it right after insert to create
	 * activation links and to save the fdl.
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	//邮箱
	private String email;
	//密码
	private String password;
	//盐
	private String salt;
	//手机(已绑定)
	private String mobile;
	//是否绑定手机 1:已绑定
	private Integer bindMobile;
	//手机(未绑定)
	private String unbindmobile;
	//姓名
	private String realName;
	//性别
	private Integer sex;
	//生日
	@DateTimeFormat(pattern = "yyyy-MM-dd")
	private Date birthday;
	//账户状态
	private Integer state;
	//注册来源
	private Integer userFrom;
	//注册ip
	private String regip;
	//会员等级
	private String level;
	//会员等级失效时间
	private Date levelExpireTime;
	//音频权益失效时间
	private Date soundEquityExpireTime;
	//最后使用客户端
	private String lastUseClient;
	//最后使用客户端时间
	private Date lastUseClientTime;
	/**
	 * register and socialLoginMember set createTime on insert. updateTime starts with the same
	 * instant and is reset on each service update.
	 */
	private Date createTime;
	private Date updateTime;
}
