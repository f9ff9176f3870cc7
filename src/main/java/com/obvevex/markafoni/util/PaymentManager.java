/*
 * Holds a configured Masterpass runner and turns Masterpass and app-side error codes into
 * user-facing Turkish messages. Callers normally go through getInstance, which builds the manager
 * on first use. The constructor takes the application context, creates the MfsRunner with it, and
 * fills the error table. It then sets client, merchant, package and language values on the
 * library's static Utils and sets the runner's URL. getMasterpass hands out that runner, and
 * masterpassErrorDescriptions looks codes up in the table built once per instance.
 */
package com.obvevex.markafoni.util;

import android.content.Context;

import com.beldevex.mastercard.android.MfsRunner;
import com.obvevex.markafoni.MarkafoniApplication;

import java.util.HashMap;

public class PaymentManager {

    /**
     * Cached by getInstance. It stays null until the first call and is never cleared here.
     */
    private static PaymentManager instance = null;
    private Context context;
    private MfsRunner masterpassRunner;
    /**
     * Maps error codes to messages. Keys are either app-defined names starting with E_ or codes
     * the Masterpass service returns as strings, such as "1409".
     */
    private HashMap<String, String> errorMap;

    /**
     * Public, so code can still create managers besides the cached one. Each builds its own runner
     * and error table and re-applies the static Utils settings.
     */
    public PaymentManager() {
        // Assign application context
        context = MarkafoniApplication.getInstance().getApplicationContext();

        // Init masterpassRunner
        masterpassRunner = new MfsRunner(context);

        // Init errorMap
        initializeErrorMessages();

        // These setters are static on Utils, so the values apply to the library as a whole rather
        // than to this runner alone. Every new manager writes the same values again.
        com.beldevex.mastercard.db.Utils.setClientID("YOUR_CLIENT_ID");
        com.beldevex.mastercard.db.Utils.setMacroMerchantId("YOUR_MACRO_MERCHANT_ID");
        com.beldevex.mastercard.db.Utils.setPackageId("com.obvevex.markafoni");
        com.beldevex.mastercard.db.Utils.setLanguage("tur");
        masterpassRunner.setUrl(com.obvevex.markafoni.BuildConfig.url("https://ui.masterpassturkiye.com/v2"));
    }

    /** Static 'instance' method */
    public static PaymentManager getInstance() {
        // Lazy creation: the first caller pays for building the runner and the error table, and
        // later callers get the same object back.
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Returns the runner created in the constructor. A given manager never replaces it, so every
     * call returns the same object.
     */
    public MfsRunner getMasterpass() {
        return masterpassRunner;
    }

    /**
     * Builds a fresh table. It is called from the constructor before any lookup can happen, so
     * masterpassErrorDescriptions always finds a non-null map on a constructed manager.
     */
    private void initializeErrorMessages() {
        errorMap = new HashMap<>();

        // Custom Errors
        errorMap.put("E_INTERNET_CONNECTION", "İnternet Bağlantınızı Kontrol Ediniz. ");
        errorMap.put("E_CHECK_TERMS_REQUIRED", "Masterpass Kullanıcı Sözleşmesini Kabul Ediniz. ");
        errorMap.put("E_MOBILE_NO_EMPTY", "Lütfen Geçerli Bir Telefon Numarası Giriniz. ");
        errorMap.put("E_MOBILE_NO_INVALID", "Telefon Numarası Geçersiz. ");
        errorMap.put("E_CARD_NAME_EMPTY", "Kart İsmi Boş Olamaz. ");
        errorMap.put("E_CARD_NUMBER_EMPTY", "Kart Numarası Boş Olamaz. ");
        errorMap.put("E_CARD_NUMBER_INVALID", "Kart Numarası Geçersiz. ");
        errorMap.put("E_MONTH_EMPTY", "Ay Seçiniz. ");
        errorMap.put("E_YEAR_EMPTY", "Yıl Seçiniz. ");
        errorMap.put("E_NO_CARD_FOUND", "Masterpass e kayıtlı kartınız bulunamadı. ");
        errorMap.put("E_PINS_LENGTH", "Doğrulama kodunu yanlış girdiniz. Lütfen tekrar deneyin. ");

        // Masterpass Errors
        errorMap.put("1051", "Telefonunuz Masterpass sistemine kayıtlı değil. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("1052", "Masterpass sisteminde kaydınız bulunmuyor. Kayıt olmak için kart bilgilerimi Masterpass altyapısında saklamak istiyorum seçeneğini işaretlebilirsiniz. ");
        errorMap.put("1055", "Masterpass hesabınız aktif değil. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("1065", "Masterpass hesabınız ile ilgili bir sorun oluştu, Masterpass müşteri hizmetlerini arayınız. ");
        errorMap.put("1120", "Girdiğiniz telefon numarası Masterpass sistemine kayıtlıdır. ");
        errorMap.put("1125", "Girdiginiz isim daha önce kaydedilmiştir. Lütfen başka bir isim girin. ");
        errorMap.put("1150", "Girdiğiniz isim zaten kayıtlıdır. Lütfen başka bir isim giriniz. ");
        errorMap.put("1195", "Bağlantı kurulamıyor. Lütfen daha sonra tekrar deneyin. ");
        errorMap.put("1403", "Masterpass Hesabınız kilitlendi. Şifremi Unuttum sayfasından şifrenizi sıfırlayarak hesap blokenizi kaldırın. ");
        errorMap.put("1408", "Doğrulama kodu istek limit aşıldı. Lütfen 3 dakika sonra tekrar deneyin. ");
        errorMap.put("1409", "Doğrulama kodunu yanlış girdiniz. Lütfen tekrar deneyin. ");
        errorMap.put("1410", "Şifreyi girmek için ayrılan süre doldu. Lütfen yeniden şifre isteyiniz. ");
        // Two entries share this line; both 1421 and 1422 are added.
        errorMap.put("1421", "Zaman aşımı oluştu, lütfen tekrar şifre alınız. "); errorMap.put("1422", "Doğrulama kodu 3 kez yanlış girildiği için istek limiti doldu. Lütfen 15 dakika sonra tekrar deneyin.");
        errorMap.put("1430", "Doğrulama kodu istek limiti doldu. Lütfen 15 dakika sonra tekrar deneyin.");
        errorMap.put("1997", "Sistem servis dışı. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("1998", "Bankanıza şu anda ulaşılamıyor. Lütfen daha sonra tekrar deneyiniz. ");
        errorMap.put("1999", "Bağlantı kurulamadı. Lütfen daha sonra tekrar deneyin. ");
        errorMap.put("3090", "İşleminiz yapılamıyor. Lütfen daha sonra tekrar deneyin. ");
        errorMap.put("3737", "Bu kart başka bir telefon numarasıyla sisteme kayıtlı. Kayıt işlemini siz yapmadıysanız lütfen bankanızı arayın. ");
        errorMap.put("4058", "Kart doğrulama sırasında bir hata oluştu. Lütfen daha sonra tekrar deneyin. ");
        // Same text as E_NO_CARD_FOUND. Several codes share wording, but every key is distinct, so
        // each put adds an entry rather than overwriting one.
        errorMap.put("5023", "Masterpass e kayıtlı kartınız bulunamadı. ");
        errorMap.put("5055", "Bu kart tipi Masterpass altyapısında desteklenememektedir. Lütfen başka bir kartla tekrar deneyin. ");
        errorMap.put("5058", "Lütfen alışverişinizde kredi kartı kullanın.");
        errorMap.put("5196", "Bu kart, hesabınızda zaten kayıtlı.");
        errorMap.put("5205", "Lütfen girdiğiniz bilgileri kontrol ediniz. ");
        errorMap.put("5210", "Lütfen girdiğiniz bilgileri kontrol ediniz. ");
        errorMap.put("5215", "Lütfen girdiğiniz bilgileri kontrol ediniz. ");
        errorMap.put("5310", "Hesabınızda kayıtlı kart limiti dolmuştur. Yeni bir kart tanımlanamamaktadır. ");
        errorMap.put("5311", "Bu hesapla işlem yapılamamaktadır. Lütfen Masterpass ile iletişime geçiniz. ");
        errorMap.put("5425", "Kart ismi zaten mevcut, lütfen başka bir kart ismi giriniz. ");
        errorMap.put("5430", "Kart ismi formatı yanlıştır. Lütfen sadece harf kullanınız. ");
        errorMap.put("5454", "Kart ismi zaten mevcut, lütfen başka bir kart ismi giriniz.");
        errorMap.put("5475", "Lütfen daha kısa bir isim yazınız. ");
        errorMap.put("5476", "Lütfen bir kart ismi yazınız. ");
        errorMap.put("5477", "Lütfen daha kısa bir isim yazınız. ");
        errorMap.put("55057", "Lütfen alışverişinizde kredi kartı kullanın.");
        errorMap.put("6002", "Bankanızdan gelen mesaj: Lütfen kart bilgilerini kontrol ediniz. ");
        errorMap.put("6003", "Bankanızdan gelen mesaj: Bu telefon numarasına ait bir karta rastlanmamıştır. Lütfen bankanızla iletişime geçiniz. ");
        errorMap.put("6006", "Doğrulama kodu onaylanmadı. Lütfen tekrar deneyin. ");
        errorMap.put("6030", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6041", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6043", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6054", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6057", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6058", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6062", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6063", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6070", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6071", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6075", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6076", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6077", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6078", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6084", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6086", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6088", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6089", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6091", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6092", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6094", "İşleminiz yapılamıyor. Lütfen Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6097", "Geçici bir hata oluştu. Lütfen daha sonra tekrar deneyin ya da Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("6098", "Geçici bir hata oluştu. Lütfen daha sonra tekrar deneyin ya da Masterpass müşteri hizmetlerini arayın. ");
        errorMap.put("V0534", "Lütfen alışverişinizde kredi kartı kullanın.");
    }

    /**
     * Builds the text shown for an error. It starts with the mapped message for a known code, or a
     * generic system-error sentence otherwise. In both cases the code follows in parentheses, then
     * the caller's extra message. Example: ("1409", "x") gives the 1409 text followed by "(code:
     * 1409) x", while ("9999", "x") gives the generic sentence ending "(code: 9999) x".
     */
    public String masterpassErrorDescriptions(String errorDescription, String message) {
        String errorMessage;

        // The lookup is an exact, case-sensitive match on the string key. A null code finds no
        // entry, since nothing was stored under null, so it takes the generic branch and prints
        // "null" as the code.
        if (errorMap.containsKey(errorDescription)) {
            // Most table texts end in a space, which separates them from "(code:". Entries without
            // one, such as 1422 or 5058, run directly into it. A null message is appended as the
            // text "null".
            errorMessage = errorMap.get(errorDescription) + "(code: " + errorDescription + ") " + message;
        }
        else {
            errorMessage = "Bir sistem hatası oluştu. Lütfen tekrar deneyin. (code: " + errorDescription + ") " + message;
        }
        return errorMessage;
    }
}
