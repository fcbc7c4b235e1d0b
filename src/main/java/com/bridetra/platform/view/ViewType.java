/*
 * Gives each view a fixed integer code, read through getCode. The codes fall in three bands: 101
 * to 120, 201 to 209 and 301 to 306. ViewRouter.dispatchViewEvent forwards events only for the
 * first and third bands.
 */
package com.bridetra.platform.view;

/**存储页面的ID
 */
public enum ViewType {
    
    VT_UserRegistView(102),       
    VT_UserFindPwdView(103),      
    VT_AuToLoginView(104),     
    VT_RegBindPhone(105),       
    VT_RegLicence(106),    
    VT_UserFindPsdHintView(107), 
    VT_PayMainView(201),   
    VT_PayAlipayView(202),        
    VT_PayToyCardView(203),      
    VT_PayPhoneCardView(204),     
    VT_PayTenPayView(205),      
    VT_PayBankCardView(206),     
    VT_PayCreditcardView(207),     
    VT_PayMo9View(208),               
    VT_PayKuBiView(209),             
    VT_DeskToolsAccountView(301),  
    VT_DeskToolsZQView(302),          
    VT_DeskToolsCSView(303),          
    VT_DeskToolsGiftsView(304),     
    VT_DeskToolsMessageView(305),    
    VT_DeskToolsPointView(306),      
    /**
     * Declared after the 3xx views although its code is 101, so ordinal order and code order
     * differ.
     */
    VT_BDUserLoginView(101),        
    VT_BDUserRegisterView(111),     
    VT_BDForgetPswView(112),      
    VT_BDFixPswView(113),          
    VT_BDBindPhoneView(114),         
    VT_BDUpgradeView(118),           
    VT_BDBindLoginView(119),         
    VT_BD91ForgetPsw(115),            
    VT_BDTYEPLAYERVIEW(116),       
    VT_BD91FIXPSW(117),             
    VT_BDExtendView(120),           
    ;
    private final int  code;
    
    private ViewType(int code){
        this.code = code;
    }
    
    public int getCode(){
        return code;
    }
    
}
