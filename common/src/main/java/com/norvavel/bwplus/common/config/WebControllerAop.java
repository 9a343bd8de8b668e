/*
 * Aspect that logs each public method call matched by the web pointcut. Before the call it tags
 * the logging context with a random five-character trace id, then logs the request URL, headers,
 * HTTP method, client addresses and arguments. Around the call it logs the elapsed time, and after
 * a normal return it logs the result. Values under secret-looking header or parameter names are
 * replaced by a mask, and other values are rendered as JSON with secret-looking string fields
 * masked. The trace id put in the MDC by doBefore is cleared by either the returning or the
 * throwing advice, so both paths need their clear call.
 */
package com.norvavel.bwplus.common.config;

import com.norvavel.bwplus.common.util.IpUtil;
import com.norvavel.bwplus.common.util.JacksonUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.RandomStringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;

/**
 * 记录web层controller of aop
 */
@SuppressWarnings("rawtypes")
@Aspect
@Component
public class WebControllerAop {

    /**
     * MDC key under which doBefore stores the trace id until the returning or throwing advice
     * clears the MDC.
     */
    public static final String LOG_TRACE_ID = "traceid";

    private static final Logger logger = LoggerFactory.getLogger(WebControllerAop.class);

    /** Headers and parameters by these names, and JSON fields by these names, are logged as MASK. */
    private static final Pattern SECRET_NAME = Pattern.compile("(?i).*(authorization|cookie|session|token|secret|password|pwd).*");
    /**
     * Matches a quoted JSON key containing token, secret, password or pwd, then its colon and a
     * quoted string value, escapes included; group 1 keeps the key and colon so only the value is
     * replaced, e.g. "userPwd":"abc" becomes "userPwd":"******"; numeric or object values are not
     * matched.
     */
    private static final Pattern SECRET_FIELD = Pattern.compile("(?i)(\"[^\"]*(token|secret|password|pwd)[^\"]*\"\\s*:\\s*)\"(\\\\.|[^\"\\\\])*\"");
    private static final String MASK = "******";

    /**
     * The type pattern needs one package level below web, e.g.
     * com.norvavel.bwplus.a.web.b.C.m(..), with any method name, return type and arguments.
     */
    @Pointcut("execution(public * com.norvavel.bwplus.*.web.*.*.*(..))") // 表示aop切面路径，切controller
    public void webLog() {
    }

    /**
     * 前置通知
     *
     * @param joinPoint
     */
    @Before(value = "webLog()")
    public void doBefore(JoinPoint joinPoint) throws Exception {
        //获取方法传入参数
        try {
        	// A fresh id is made per intercepted call; in the MDC it tags every log line on this
        	// thread until the MDC is cleared.
        	String traceId = RandomStringUtils.randomAlphanumeric(5);
        	MDC.put(LOG_TRACE_ID, traceId);
        	
            Signature signature = joinPoint.getSignature();
            MethodSignature methodSignature = (MethodSignature) signature;
            //获取参数名
            String[] paramNames = methodSignature.getParameterNames();
            //获取request参数
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            // Outside a request-bound thread the attributes are null and this throws; the catch
            // below turns that into a warning and the controller call still runs.
            HttpServletRequest req = attributes.getRequest();
            logger.info("===============请求内容===============");
            logger.info("=====>请求地址 : " + req.getRequestURL().toString());
            Enumeration<String> headerNames = req.getHeaderNames();
            StringBuffer header= new StringBuffer("[");
            while (headerNames.hasMoreElements()){
                String hk = headerNames.nextElement();
                // SECRET_NAME is case-insensitive and matches anywhere in the name, so headers
                // such as Cookie or Authorization are logged as MASK.
                String hv = SECRET_NAME.matcher(hk).matches() ? MASK : req.getHeader(hk);
                header.append(hk+"="+hv+",");

            }
            // Drops the trailing comma; with no headers the last character is '[' and nothing is
            // removed.
            if (header.charAt(header.length()-1) == ','){
                header = header.deleteCharAt(header.length()-1);
            }
            header.append("]");
            logger.info("=====>请求头 : " + header);
            logger.info("=====>请求方式 : " + req.getMethod());
            logger.info("=====>请求IP : " +  IpUtil.getIpAddress(req));
            logger.info("=====>请求新IP : " +  IpUtil.getIpFromRequest(req));
            logger.info("=====>方法所在包:" + signature.getDeclaringTypeName());
            logger.info("=====>CLASS_METHOD : " + joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName());
            logger.info("=====>请求类方法 : " + signature.getName());
            logger.info("=====>请求类参数名 : " + Arrays.toString(paramNames));
            // Masking writes into this copied array, so the array the join point holds is not
            // altered by the loop below.
            Object[] paramValues = joinPoint.getArgs().clone();
            // A null name array is treated as zero parameters, so nothing is masked or listed by
            // name.
            int paramLength = null == paramNames ? 0 : paramNames.length;
            for (int i = 0; i < paramLength; i++) {
                // A failure inside mask, such as JSON conversion, ends the remaining logging here
                // through the catch below.
                paramValues[i] = mask(paramNames[i], paramValues[i]);
            }
            logger.info("=====>请求类参数值 : " + Arrays.toString(paramValues));
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (int i = 0; i < paramLength; i++) {
            	Object object = paramValues[i];
            	// Files, requests and responses are left out of this name=value list, though they
            	// already appeared in the value list above.
            	if (object instanceof MultipartFile || object instanceof ServletRequest || object instanceof ServletResponse) {
            		continue;
            	}
            	sb.append(paramNames[i]).append("=").append(object).append(",");
            }
            // If every parameter was skipped the buffer holds only '[', and this check keeps it
            // from being deleted.
            if (sb.charAt(sb.length()-1) == ',') {
            	sb = sb.deleteCharAt(sb.length()-1);
            }
            sb.append("]");
            logger.info("=====>请求类方法参数名称和值：" + sb);
		} catch (Exception e) {
			// Logging failures are swallowed so they never stop the controller method from
			// running.
			logger.warn("=====>@Before：请求参数转换异常", e);
		}
        logger.info("===============请求内容===============");
    }

    /** The value as it is logged: JSON, with a secret parameter, or each secret field in it, as MASK. */
    private static Object mask(String name, Object value) throws IOException {
        // Null, file and servlet objects are returned unchanged and are never turned into JSON.
        if (value == null || value instanceof MultipartFile || value instanceof ServletRequest || value instanceof ServletResponse) {
            return value;
        }
        if (SECRET_NAME.matcher(name).matches()) {
            return MASK;
        }
        // A value serialized as {"name":"a","password":"x"} is returned as the String
        // {"name":"a","password":"******"}, not as the original object.
        return SECRET_FIELD.matcher(JacksonUtil.toJson(value)).replaceAll("$1\"" + MASK + "\"");
    }

    @AfterReturning(returning = "ret", pointcut = "webLog()")
    public void doAfterReturning(Object ret) throws Throwable {
        logger.info("--------------返回内容----------------");
        // The fixed name ret never matches SECRET_NAME, so only secret fields inside the result's
        // JSON get masked.
        logger.info("=====>@AfterReturning：响应参数为：{}", mask("ret", ret));
        logger.info("--------------返回内容----------------");
        // Clears the whole MDC, not only the trace id, so later work on this thread starts without
        // it.
        MDC.clear();
    }

    //后置异常通知
    @AfterThrowing("webLog()")
    public void afterThrowing(JoinPoint jp) {
    	logger.info("=====>执行方法异常......");
    	// Clears the MDC on the exception path too, since doAfterReturning does not run when the
    	// method throws.
    	MDC.clear();
    }

    //后置最终通知,final增强，不管是抛出异常或者正常退出都会执行
    @After("webLog()")
    public void after(JoinPoint jp) {
    	
    }

    //环绕通知,环绕增强，相当于MethodInterceptor
    @Around("webLog()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        long startTime = System.currentTimeMillis();
        // Exceptions from proceed propagate unchanged, so a failing call gets no elapsed-time
        // line.
        Object o = pjp.proceed();
        long endTime = System.currentTimeMillis();
        logger.info("=====>处理本次请求共耗时：{} ms", (endTime - startTime));
        return o;
    }
}
