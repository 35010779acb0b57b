/*
 * Keeps one Login, one GUID string and one LoginResult in static fields that are shared by every
 * caller of this class. Each field starts null, and each setter replaces only its own field, so
 * callers must set all three separately and may read null until they do.
 */
package cn.org.ixravik.dao;

public class StaticLogin {
    private static Login loginr=null;
    private static String LoginGuid=null;
    private static LoginResult lr=null;
	public static final Login getLogin(){  
        return loginr;  
    }   
	public static final void setLogin(Login login){  
		loginr=login;  
    } 
	public static final String getLoginGuid(){  
        return LoginGuid;  
    }   
	public static final void setLoginGuid(String loginGuid){  
		LoginGuid=loginGuid;  
    }
	public static final LoginResult GetStaticLogin(){  
        return lr;  
    }   
	public static final void SetStaticLogin(LoginResult loginResult){  
		lr=loginResult;  
    }
}
