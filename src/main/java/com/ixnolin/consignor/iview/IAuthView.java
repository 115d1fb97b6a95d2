/*
 * Callbacks an auth screen implements to receive audit info, an uploaded photo result and the
 * submit result.
 */
package com.ixnolin.consignor.iview;

import com.ixnolin.consignor.bean.MyConsignorAuditInfo;
import com.ixnolin.consignor.bean.UploadPhotoBean;
import com.ixnolin.consignor.bean.User;

public interface IAuthView {
    void setUserInfo(MyConsignorAuditInfo info);
    void setUserPic(UploadPhotoBean bean);
    void setSubmitResult(User user);
}
