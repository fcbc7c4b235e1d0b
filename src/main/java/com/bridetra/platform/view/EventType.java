/*
 * Lists the event identifiers passed between views. ViewRouter.dispatchViewEvent and handleEvent
 * carry one of these together with data and an error code. When no container activity is set,
 * handleEvent reacts only to ET_LoginFailed and ET_NeedLogin. Events are compared by identity.
 */
package com.bridetra.platform.view;

/**存储  view之间跳转时标志性的ID
 * 
 *
 */
public enum EventType {
    
    /**
     * Login, registration, password and phone-binding events. ET_LoginFailed and ET_NeedLogin are
     * the ones ViewRouter handles itself.
     */
    ET_DoUserLoginAction,                
    ET_GOLoginView,                     
    ET_PhoneRegister,                 
    ET_DOUserRegisterAction,         
    ET_DOBdLoginAciton,               
    ET_GORegBindPhone,                  
    ET_GoBaiDuLoginView,            
    ET_GORegLicence,                 
    ET_GOForgetPsw,                     
    ET_GOFindHint,                      
    ET_DOFindPsw,                      
    ET_FindPwdFaild,                
    ET_DOBindPhone,                   
    ET_GoUserRegistUI,               
    ET_LoginSucess,                   
    ET_LoginFailed,                    
    ET_RegisterSuccess,            
    ET_RegisterFailed,                
    ET_NeedLogin,                     
    ET_BackToLastView,             
    ET_BindPhoneLater,               
    ET_BindFailed,                    
    ET_VertifyFailed,                  
    ET_HasBindPhone, 
    
    /**
     * Events for loading customer, gift and message data, including failure causes.
     */
    ET_LoadCustomerData,          
    ET_LoadFailedByNetwork,       
    ET_LoadFailedByNeedLogin,     
    ET_LoadFailedByTimeOut,       
    ET_LoadFailedByOther,         
    ET_LoadGiftsData,            
    ET_LoadMessageData,           
    
    /**
     * Events that move to account-related views.
     */
    ET_GOBDRegister,               
    ET_GOBDForgetPsw,               
    ET_GOBDFixPsw,                 
    ET_GO91ForgetPsw,                
    ET_GOBindPhone,                 
    ET_GOBDUpgrade,                 
    ET_GOBdLoginView,               
    ET_GOBd91FixPsw,                 
    ET_GOExtendview,                  
    
    /**
     * Payment-info loading events, with success and per-cause failures.
     */
    ET_DoLoadPayInfoAction,          
    ET_LoadPayInfoFailedByNetwork,  
    ET_LoadPayInfoFailedByNeedLogin,
    ET_LoadPayInfoFailedByTimeOut,  
    ET_LoadPayInfoFailedByOther,    
    ET_LoadPayInfoSuccess,          
    
    /**
     * Events that open a payment method's view.
     */
    ET_GoKubiPayUI,               
    ET_GoAlipayUI,                  
    ET_GoTenpayUI,                  
    ET_GoDepositUI,                 
    ET_GoMO9PayUI,                  
    ET_GoChargePayUI,               
    ET_GoGamePayUI,                 
    ET_GoCreditPayUI,               
    
}
