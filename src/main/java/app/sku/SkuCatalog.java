/*
 * Supplies the purchasable SKU lists for three groups: a subscription tier whose entries carry
 * vipType "svip", a second subscription tier with vipType "vip", and one-off packs with vipType
 * "inapp". Each getter reads a JSON array that saveSkus wrote under the "gpt_ai_sku" store. When
 * that text is null or empty, the getter falls back to a built-in JSON array chosen by the
 * language code from SettingsStore. saveSkus and the getters share three keys, "gold_skus",
 * "silver_skus" and "inapp_skus", so the key strings must match on both sides. Every path ends in
 * JsonUtil.fromJsonList with Sku.class, so both stored and built-in text must parse as an array of
 * Sku objects.
 */
package app.sku;

import android.text.TextUtils;

import cn.lorlevo.elephant.ai.api.response.Sku;
import cn.lorlevo.elephant.ai.api.response.SkuData;

import java.util.List;

import app.util.JsonUtil;

/**
 * Holds only static members and no state of its own; all persistent state lives in PrefsHelper, so
 * calls from anywhere see the same stored lists.
 */
public abstract class SkuCatalog {
  // Built-in catalogs, used while no SKU list from the server has been stored.
  public static List defaultGoldSkus() {
    // Assigned in every branch, including default, so the compiler accepts its use after the
    // switch without an initial value.
    String s;
    // A String switch compares with equals, so codes must match exactly, "de" and not "DE". Any
    // code not listed, for example "ru", takes the default English text. A null language makes the
    // switch throw NullPointerException before any branch runs.
    switch(SettingsStore.getLanguage()) {
      // The "tw" and "cn" branches hold separate title strings for the same four SKUs. A change to
      // prices or IDs has to be made in both, as in every other branch.
      case "tw":
        // Each object carries skuId, googleSkuId, title, description, price, originalPrice,
        // subscript, skuType, vipType and image. price and originalPrice are JSON strings, not
        // numbers, and description repeats the price behind a "US$" prefix, so a price change
        // needs both fields edited.
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"\u5e74\u5957\u9910\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"\u770178%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"\u534a\u5e74\u5957\u9910\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"\u770166%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"\u6708\u5957\u9910\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"\u770138%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"\u9031\u5957\u9910\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        // Each branch ends with break. Without one, control falls into the next case, whose
        // assignment replaces this one, so that language would show the following branch's text.
        break;

      // Like every branch, the "ko" list keeps the same four objects in the same order as the
      // default; only this one switch decides which text is shown, and nothing merges languages.
      case "ko":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"\uc5f0\uac04 \ud328\ud0a4\uc9c0\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"78% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"\ubc18\ub144\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"66% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"\uc6d4\uac04 \uac04\ud589\ubb3c\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"38% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"\uc8fc\uac04\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "pt":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Anual\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"Economize 78%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Meio ano\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"Economize 66%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Por m\u00eas\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"Economize 38%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Semanalmente\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "nl":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Jaarlijks\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"Bespaar 78%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Half jaar\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"Bespaar 66%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Maandelijks\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"Bespaar 38%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Wekelijks\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "ja":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"\u5e74\u9593\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"78%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"\u534a\u5e74\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"66%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"\u6bce\u6708\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"38%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"\u4e00\u9031\u9593\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "it":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Annuale\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"Risparmia l'78%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Met\u00e0 anno\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"Risparmia l'66%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Mensile\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"Risparmia l'38%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"settimanalmente\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "fr":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Annuel\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"78% de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Semestre\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"66%de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Un mois\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"38%de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Une semaine\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "es":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Anual\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"Ahorre 78%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Medio a\u00f1o\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"Ahorre 66%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Mensual\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"Ahorre 38%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Semanalmente\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "de":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"J\u00e4hrlich\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"78% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Halbes Jahr\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"66% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Monatlich\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"38% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Eine Woche\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      case "cn":
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"\u5e74\u5957\u9910\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"\u770178%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"\u534a\u5e74\u5957\u9910\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"\u770166%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"\u6708\u5957\u9910\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"\u770138%\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"\u5468\u5957\u9910\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;

      // Also reached for an empty language code, since "" matches no case.
      default:
        // The subscript is fixed text, not computed here from price and originalPrice. For the
        // annual entry, 89.99 against 415.99 is about 21.6% of the original, a cut of about 78%,
        // which is what "78% OFF" shows. The weekly entry has equal prices and an empty subscript.
        s = "[{\"skuId\":72,\"googleSkuId\":\"gold_annual\",\"title\":\"Annual\",\"description\":\"US$89.99\",\"price\":\"89.99\",\"originalPrice\":\"415.99\",\"subscript\":\"78% OFF\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":365},{\"skuId\":77,\"googleSkuId\":\"gold_half_year\",\"title\":\"Half Year\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"207.99\",\"subscript\":\"66% OFF\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":180},{\"skuId\":82,\"googleSkuId\":\"gold_monthly\",\"title\":\"Monthly\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"31.99\",\"subscript\":\"38% OFF\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":30},{\"skuId\":87,\"googleSkuId\":\"gold_weekly\",\"title\":\"Weekly\",\"description\":\"US$7.99\",\"price\":\"7.99\",\"originalPrice\":\"7.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"svip\",\"image\":7}]";
        break;
    }
    // Parses the chosen literal on every call, so nothing is cached. The List is raw, and its
    // elements are Sku only because Sku.class is passed here.
    return JsonUtil.fromJsonList(s, Sku.class);
  }

  /**
   * Same language switch as the gold list, for three one-off packs whose skuType and vipType are
   * both "inapp". That vipType matches the "inapp" key that saveSkus reads from the server map.
   */
  public static List defaultInappSkus() {
    String s;
    // Uses the same language codes and the same default fallback as the gold list. A code added
    // there must also be added here and in the silver list, or this list stays in English for that
    // code.
    switch(SettingsStore.getLanguage()) {
      case "tw":
        // In each pack entry the image value equals the number at the end of googleSkuId: 300 for
        // "image_300", and 100 and 30 for the others. Entries run from the largest pack to the
        // smallest.
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300\u5f35\u5716\u7247\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"\u770133%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100\u5f35\u5716\u7247\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"\u770130%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30\u5f35\u5716\u7247\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "ko":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"\uc774\ubbf8\uc9c0 300\uac1c\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"33% \ud560\uc778\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"\uc774\ubbf8\uc9c0 100\uac1c\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"30% \ud560\uc778\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"\uc774\ubbf8\uc9c0 30\uac1c\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "pt":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 imagens\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"Economize 33%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 imagens\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"Economize 30%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 imagens\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "nl":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 afbeeldingen\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"Bespaar 33%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 imagens\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"Bespaar 30%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 afbeeldingen\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "ja":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300\u679a\u306e\u753b\u50cf\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"33%\u30aa\u30d5\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100\u679a\u306e\u753b\u50cf\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"30%\u30aa\u30d5\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30\u679a\u306e\u753b\u50cf\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "it":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 immagini\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"Risparmia l'33%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 immagini\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"Risparmia l'30%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 immagini\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "fr":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 Images\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"33% de r\u00e9duction\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 Images\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"30% de r\u00e9duction\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 Images\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "es":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 im\u00e1genes\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"Ahorre 33%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 im\u00e1genes\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"Ahorre 30%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 im\u00e1genes\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "de":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 Bilder\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"33% Rabatt\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 Bilder\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"30% Rabatt\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 Bilder\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      case "cn":
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300\u5f20\u56fe\u7247\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"\u770133%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100\u5f20\u56fe\u7247\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"\u770130%\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30\u5f20\u56fe\u7247\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;

      default:
        // For the 300 pack, 19.99 against 29.99 is about 66.7% of the original, shown as "33%
        // OFF". For the 100 pack, 6.99 against 9.99 is about 70%, shown as "30% OFF". The 30 pack
        // has equal prices and no subscript.
        s = "[{\"skuId\":92,\"googleSkuId\":\"image_300\",\"title\":\"300 Images\",\"description\":\"US$19.99\",\"price\":\"19.99\",\"originalPrice\":\"29.99\",\"subscript\":\"33% OFF\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":300},{\"skuId\":97,\"googleSkuId\":\"image_100\",\"title\":\"100 Images\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"9.99\",\"subscript\":\"30% OFF\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":100},{\"skuId\":102,\"googleSkuId\":\"image_30\",\"title\":\"30 Images\",\"description\":\"US$2.99\",\"price\":\"2.99\",\"originalPrice\":\"2.99\",\"subscript\":\"\",\"skuType\":\"inapp\",\"vipType\":\"inapp\",\"image\":30}]";
        break;
    }
    // Parsed with the same call as the subscription lists, so a pack entry differs from a
    // subscription entry only in its field values.
    return JsonUtil.fromJsonList(s, Sku.class);
  }

  /**
   * Builds the tier whose entries carry vipType "vip", matching the "vip" group that saveSkus
   * stores under "silver_skus". Its prices sit below the "svip" tier for each period, for example
   * 69.99 against 89.99 for the annual entry.
   */
  public static List defaultSilverSkus() {
    String s;
    switch(SettingsStore.getLanguage()) {
      case "tw":
        // Only the annual entry's googleSkuId has a "silver_" prefix, and the skuIds run 107, 16,
        // 21, 26. List order follows period, longest first, not skuId, so lookups should match on
        // skuId or googleSkuId rather than on position.
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"\u5e74\u5957\u9910\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"\u770181%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"\u534a\u5e74\u5957\u9910\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"\u770168%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"\u6708\u5957\u9910\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"\u770135%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"\u9031\u5957\u9910\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "ko":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"\uc5f0\uac04 \ud328\ud0a4\uc9c0\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"81% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"\ubc18\ub144\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"68% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"\uc6d4\uac04 \uac04\ud589\ubb3c\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"35% \ud560\uc778\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"\uc8fc\uac04\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "pt":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Anual\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"Economize 81%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Meio ano\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"Economize 68%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Por m\u00eas\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"Economize 35%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Semanalmente\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "nl":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Jaarlijks\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"Bespaar 81%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Half jaar\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"Bespaar 68%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Maandelijks\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"Bespaar 35%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Wekelijks\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "ja":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"\u5e74\u9593\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"81%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"\u534a\u5e74\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"68%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"\u6bce\u6708\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"35%\u30aa\u30d5\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"\u4e00\u9031\u9593\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "it":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Annuale\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"Risparmia l'81%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Met\u00e0 anno\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"Risparmia l'68%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Mensile\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"Risparmia l'35%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"settimanalmente\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "fr":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Annuel\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"81% de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Semestre\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"68%de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Un mois\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"35%de r\u00e9duction\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Une semaine\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "es":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Anual\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"Ahorre 81%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Medio a\u00f1o\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"Ahorre 68%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Mensual\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"Ahorre 35%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Semanalmente\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "de":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"J\u00e4hrlich\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"81% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Halbes Jahr\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"68% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Monatlich\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"35% Rabatt\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Eine Woche\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      case "cn":
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"\u5e74\u5957\u9910\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"\u770181%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"\u534a\u5e74\u5957\u9910\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"\u770168%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"\u6708\u5957\u9910\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"\u770135%\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"\u5468\u5957\u9910\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;

      default:
        // Here 69.99 against 363.99 is about 19.2% of the original, shown as "81% OFF", and 57.99
        // against 181.99 is about 31.9%, shown as "68% OFF". As with the gold list, the text is
        // stored, so a price change needs the subscript edited by hand.
        s = "[{\"skuId\":107,\"googleSkuId\":\"silver_annual\",\"title\":\"Annual\",\"description\":\"US$69.99\",\"price\":\"69.99\",\"originalPrice\":\"363.99\",\"subscript\":\"81% OFF\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":60},{\"skuId\":16,\"googleSkuId\":\"half_year\",\"title\":\"Half Year\",\"description\":\"US$57.99\",\"price\":\"57.99\",\"originalPrice\":\"181.99\",\"subscript\":\"68% OFF\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":30},{\"skuId\":21,\"googleSkuId\":\"monthly\",\"title\":\"Monthly\",\"description\":\"US$17.99\",\"price\":\"17.99\",\"originalPrice\":\"27.99\",\"subscript\":\"35% OFF\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":5},{\"skuId\":26,\"googleSkuId\":\"weekly\",\"title\":\"Weekly\",\"description\":\"US$6.99\",\"price\":\"6.99\",\"originalPrice\":\"6.99\",\"subscript\":\"\",\"skuType\":\"subs\",\"vipType\":\"vip\",\"image\":1}]";
        break;
    }
    return JsonUtil.fromJsonList(s, Sku.class);
  }

  /**
   * Returns the stored "svip" group when one has been saved, otherwise the language-specific
   * defaults. The stored text is whatever saveSkus last wrote and is parsed on every call, so
   * there is no in-memory copy to invalidate.
   */
  public static List getGoldSkus() {
    // The "" default means a key that was never written reads as empty text, which leads to the
    // defaults in the same way as an empty value written by saveSkus.
    String s = PrefsHelper.getString("gpt_ai_sku", "gold_skus", "");
    // TextUtils.isEmpty is true for null and zero length; any other text, even "[]", is parsed, so
    // a stored empty array yields an empty list rather than the defaults. Stored text is used as
    // is for every language, because the language switch runs only on the empty path.
    return TextUtils.isEmpty(s) ? defaultGoldSkus() : JsonUtil.fromJsonList(s, Sku.class);
  }

  /**
   * Same lookup for the "inapp_skus" key, falling back to the pack defaults.
   */
  public static List getInappSkus() {
    String s = PrefsHelper.getString("gpt_ai_sku", "inapp_skus", "");
    return TextUtils.isEmpty(s) ? defaultInappSkus() : JsonUtil.fromJsonList(s, Sku.class);
  }

  /**
   * Same lookup for the "silver_skus" key, which saveSkus fills from the "vip" group rather than
   * from any key named silver.
   */
  public static List getSilverSkus() {
    String s = PrefsHelper.getString("gpt_ai_sku", "silver_skus", "");
    return TextUtils.isEmpty(s) ? defaultSilverSkus() : JsonUtil.fromJsonList(s, Sku.class);
  }

  // Stores each SKU group as JSON; a missing group is stored as "".
  public static void saveSkus(SkuData skuData) {
    // The map is keyed by the vipType values seen in the defaults: "svip" for the gold list, "vip"
    // for the silver list and "inapp" for packs. A group under any other key is not stored. The
    // cast is unchecked, so a non-null value that is not a List fails here with
    // ClassCastException.
    List list = (List) skuData.getSkuMap().get("svip");
    // Holds the empty text written for a missing group; the silver and pack steps reuse it.
    String s = "";
    String s1;
    // A null group writes "" instead of keeping the earlier value. A group the server no longer
    // sends therefore reverts to the defaults on the next read rather than leaving an old stored
    // list in place.
    if(list == null)
      s1 = "";
    else
      s1 = JsonUtil.toJson(list);
    // Written before the other groups are looked at. If a later step throws, this key already
    // holds the new value while the other two keep their old ones.
    PrefsHelper.putString("gpt_ai_sku", "gold_skus", s1);
    // The variable list is reused for each group, so each null check sees only the group just
    // looked up.
    list = (List)skuData.getSkuMap().get("vip");
    if(list == null)
      s1 = s;
    else
      s1 = JsonUtil.toJson(list);
    // The "vip" group lands under "silver_skus", the key getSilverSkus reads.
    PrefsHelper.putString("gpt_ai_sku", "silver_skus", s1);
    list = (List)skuData.getSkuMap().get("inapp");
    // Starts from "" so that only a present group replaces it. A list that is present but empty
    // still goes through toJson. It reverts to the defaults only if that output is empty text.
    s1 = s;
    if(list != null)
      s1 = JsonUtil.toJson(list);
    // Written last. Each of the three keys is written on every call, so a call that completes
    // replaces all three stored groups together.
    PrefsHelper.putString("gpt_ai_sku", "inapp_skus", s1);
  }
}
