/*
 * Tests the driver's identity, vehicle and bank card screens. Each test logs in a new driver,
 * opens the person page and fills a form through helpers that tap rows, type text and pick photos.
 * It then checks the toast, the next screen, the status images, and the stored user or server
 * record. Refusals are checked in the order the form tests its fields, so each step fills just
 * enough to reach the next message. One test saves a record straight through the API before the
 * app opens it.
 */
package com.zenmelia.guiyangwuliu;

import com.zenmelia.guiyangwuliu.obj.UserObj;
import com.zenmelia.guiyangwuliu.ui.center.AuthorCheckPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.AuthorPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.DriverPersonActivity;
import com.zenmelia.guiyangwuliu.ui.center.MyBankCardActivity;
import com.zenmelia.guiyangwuliu.ui.center.MyVehicleCertificationActivity;
import com.zenmelia.guiyangwuliu.ui.center.VehicleCertificationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A driver's certifications and bank card. */
public class CertificationTest extends AppTest {

    private static final String DRIVER = "13900000031";
    /**
     * The form accepts this ID number. The refused number used later differs from it only in its
     * last character.
     */
    private static final String ID = "11010519491231002X";

    /** Logs in as a new driver and opens the person page: 我 tab, then the user row. */
    private void personPage() {
        loginAs(DRIVER, 3);
        openPerson();
    }

    /** Picks a picture for the photo view: from the gallery, or else with the camera. */
    private void photo(String idName, boolean gallery) {
        // The photo view opens a chooser dialog, the named row picks the source, and select hands
        // a picture back to the form.
        host.tap(idName).tap(gallery ? "perfectinfo_dialog_selectfromphotograph" : "perfectinfo_dialog_takefhoto");
        host.tap("select");
    }

    /** Whether the screen shows this drawable (a status image or badge). */
    private boolean shows(String drawable) {
        // Relies on the host's screen text naming each shown drawable in this form.
        return host.screen().contains("(image " + drawable + ")");
    }

    @Test
    public void identityIsApprovedAndShownOnTheCheckScreen() {
        personPage();
        host.tap("ll_driver_person_auth");
        host.top(AuthorPersonActivity.class);
        host.type("et_author_name", "张三").type("et_author_cardid", ID);
        photo("iv_zcard", true);
        photo("iv_fcard", false);
        host.tap("tv_certification_person");
        // Submitting goes straight to the check screen, which shows a complete application as
        // approved.
        assertTrue(host.toast().startsWith("您的认证已提交"));
        host.top(AuthorCheckPersonActivity.class);
        assertTrue(shows("process2"));
        assertEquals("审核通过!", host.text("tv_certificate_check_result"));
        assertEquals("张三", host.text("et_check_name"));
        assertEquals(ID, host.text("et_check_cardid"));
        // The stored user holds audit status 2 after approval.
        assertEquals("2", user().getPersonAuthorized().getAudioStatus());
        host.back();
        // Back on the person page, the identity badge has turned to authorized.
        assertTrue(shows("authorized"));
        // With a record, the row opens the check screen.
        host.tap("ll_driver_person_auth");
        host.top(AuthorCheckPersonActivity.class);
    }

    @Test
    public void identityFormChecksIdNumberAndPhotos() {
        personPage();
        host.tap("ll_driver_person_auth");
        // This number matches ID except for its last character, so the number check fails it on
        // submit.
        host.type("et_author_name", "张三").type("et_author_cardid", "110105194912310021");
        host.tap("tv_certification_person");
        assertEquals("请输入正确的身份证号码", host.toast());
        // Leaving the field warns on a bad shape.
        host.type("et_author_cardid", "12345");
        // Calling the focus listener with false plays the field losing focus, which checks the
        // number's shape without a submit.
        host.view("et_author_cardid").getOnFocusChangeListener().onFocusChange(host.view("et_author_cardid"), false);
        assertEquals("请输入正确的身份证号码", host.toast());
        host.type("et_author_cardid", ID);
        photo("iv_zcard", true);
        // Only the front photo has been picked, so the back photo is reported missing and the form
        // stays open.
        host.tap("tv_certification_person");
        assertEquals("请上传身份证反面照片", host.toast());
        host.top(AuthorPersonActivity.class);
    }

    @Test
    public void identityWithoutUploadedPhotosIsRejectedWithItsReason() {
        UserObj u = register(DRIVER, 3);
        // The record is saved through the API with photo paths that were never uploaded, so it
        // comes back rejected as incomplete.
        as(u, "personAuthorized/savePersonAuthorized", "name", "张三", "idcard", ID,
                "frontIcon", "authorized/none.jpg", "backIcon", "authorized/none.jpg");
        login(DRIVER);
        openPerson();
        // The person page shows the refused badge before the row is tapped.
        assertTrue(shows("auth_false"));
        host.tap("ll_driver_person_auth");
        host.top(AuthorCheckPersonActivity.class);
        assertTrue(shows("process3"));
        assertEquals("资料不完整", host.text("tv_certificate_check_result"));
        // 重新申请 opens the form, prefilled.
        host.tap("tv_certification_confirm");
        host.top(AuthorPersonActivity.class);
        // The reopened form is prefilled with the ID number from the rejected record.
        assertEquals(ID, host.text("et_author_cardid"));
    }

    /** Fills the vehicle form: plate, load, the type wheel, three photos and, if asked, the length wheel and the car head. */
    private void fillVehicle(boolean complete) {
        // Each text row opens an input dialog that tv_right confirms. Wheel rows are confirmed
        // with tv_surehint as they open, so each takes the wheel's opening entry.
        host.tap("ll_car_number").type("et_car_number", "贵A12345").tap("tv_right");
        host.tap("ll_car_weight").type("et_car_weight", "20.5").tap("tv_right");
        host.tap("ll_car_type").tap("tv_surehint");
        // Passing false leaves out the length and the car head photo, so the refusal test can
        // reach those messages.
        if (complete) {
            host.tap("ll_car_length").tap("tv_surehint");
        }
        // After this tap and approval, the record holds isownsCar 2, as the check below expects.
        host.tap("iv_have_car");
        photo("iv_driving_licence_person", true);
        photo("iv_driving_licence_car", false);
        photo("iv_operation_prove", true);
        if (complete) {
            photo("iv_car_head", true);
        }
    }

    @Test
    public void vehicleIsApprovedAndDriverMayBid() {
        personPage();
        host.tap("ll_driver_person_car_auth");
        VehicleCertificationActivity form = host.top(VehicleCertificationActivity.class);
        // A new driver has no vehicle record, so the form reports the car as not authorized.
        assertFalse(form.isCarAuthorized());
        fillVehicle(true);
        assertEquals("贵A12345", host.text("tv_car_number"));
        assertEquals("20.5", host.text("tv_car_weight"));
        assertEquals("高栏车", host.text("tv_car_type"));
        host.tap("tv_vehicle_certification_confirm");
        assertTrue(host.toast().startsWith("您的认证已提交"));
        MyVehicleCertificationActivity check = host.top(MyVehicleCertificationActivity.class);
        assertTrue(shows("process2"));
        assertEquals("贵A12345", host.text("tv_car_number"));
        // The length wheel, confirmed as it opens, gives 4.2米.
        assertEquals("4.2米", host.text("tv_car_length"));
        assertEquals("2", check.getUserData().getCarAuthorizedVo().getIsownsCar());
        assertTrue(check.isCarAuthorized());
        host.back();
        assertTrue(shows("authorized"));
    }

    @Test
    public void vehicleWithoutAPhotoLengthOrPlateIsRefused() {
        personPage();
        host.tap("ll_driver_person_car_auth");
        // An empty form stops at the plate first.
        host.tap("tv_vehicle_certification_confirm");
        assertEquals("请填写车牌号", host.toast());
        fillVehicle(false);
        host.tap("tv_vehicle_certification_confirm");
        assertEquals("请填写车长", host.toast());
        // With the length picked, only the car head photo is missing. Nothing reaches the server,
        // so the user still has no vehicle record.
        host.tap("ll_car_length").tap("tv_surehint").tap("tv_vehicle_certification_confirm");
        assertEquals("请上传车头证", host.toast());
        host.top(VehicleCertificationActivity.class);
        assertEquals(null, user().getCarAuthorizedVo());
    }

    @Test
    public void wheelOpensAgainAfterTheAppClosedWhileOneShowed() {
        personPage();
        host.tap("ll_driver_person_car_auth").tap("ll_car_length");
        // The closed screen's wheel is never dismissed and stays the host's top view: tap the screens.
        host.restart();
        // Clicks by id on the top activity, settling after each click so the next screen is on
        // top. The path is member tab, user row, vehicle row, then the type row, whose wheel must
        // open.
        for (int id : new int[]{R.id.ll_bottom4, R.id.ll_driver_member_user, R.id.ll_driver_person_car_auth, R.id.ll_car_type}) {
            host.top().findViewById(id).performClick();
            host.settle();
        }
        // The dialog title shows that the type wheel opened even though a wheel was left over from
        // before the restart.
        assertEquals("货车类型", host.text("tv_dialogtitle"));
    }

    @Test
    public void bankCardIsSavedAndShownAgain() {
        personPage();
        host.tap("ll_driver_person_bankcard");
        host.top(MyBankCardActivity.class);
        host.type("et_cardbank", "中国银行").type("et_card_number", "6217000000000001");
        host.tap("tv_bank_confirm");
        // A bank name and card number alone are refused until the holder's name is filled in.
        assertEquals("请填写持卡人姓名", host.toast());
        host.type("et_cardholder", "张三").tap("tv_bank_confirm");
        assertEquals("保存成功", host.toast());
        host.top(DriverPersonActivity.class);
        // Reopening the card screen shows the saved holder, bank and number in its fields.
        host.tap("ll_driver_person_bankcard");
        assertEquals("张三", host.text("et_cardholder"));
        assertEquals("中国银行", host.text("et_cardbank"));
        assertEquals("6217000000000001", host.text("et_card_number"));
    }
}
