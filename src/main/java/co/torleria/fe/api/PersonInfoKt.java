/*
 * Turns a person-profile JSON response into a PersonInfo. parsePersonInfo unwraps the payload with
 * firstJsonObjectOrNull, then reads each key through parseStringField or parseIntField. Both
 * helpers map absent keys, JSON null and unusable content to null, so one bad field does not
 * discard the others. A few keys have fallback spellings, and flags default to false. The
 * photo-document map and the religion and status lists are built from nested values, while an
 * object or array where a scalar is expected makes the kotlinx accessors throw.
 */
package co.torleria.fe.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PersonInfoKt {
   /**
    * Returns null only when no JSON object can be found; otherwise every field is optional. For
    * example, an object holding just people_code still yields a PersonInfo with that code, nulls
    * elsewhere, false flags and empty collections.
    */
   public static final PersonInfo parsePersonInfo(JsonElement element) {
      JsonObject object = JsonElementParsingKt.firstJsonObjectOrNull(element);
      if (object == null) {
         return null;
      } else {
         String peopleCode = parseStringField(object, "people_code");
         String peopleName = parseStringField(object, "people_name");
         String noKtp = parseStringField(object, "no_ktp");
         String noHp = parseStringField(object, "no_hp");
         String noTelp = parseStringField(object, "no_telp");
         String tempatLahir = parseStringField(object, "tempat_lahir");
         String tanggalLahir = parseStringField(object, "tanggal_lahir");
         Integer umur = parseIntField(object, "umur");
         String email = parseStringField(object, "email");
         String web = parseStringField(object, "web");
         String noRekening = parseStringField(object, "no_rekening");
         String namaBank = parseStringField(object, "nama_bank");
         String agama = parseStringField(object, "agama");
         String agamaCode = parseStringField(object, "agama_code");
         String golonganDarah = parseStringField(object, "golongan_darah");
         // Blood group is tried under three keys in order, and a blank value counts as missing, so
         // {"golongan_darah":" ","GOL_DARAH":"A"} gives "A".
         if (golonganDarah == null) {
            golonganDarah = parseStringField(object, "GOL_DARAH");
            if (golonganDarah == null) {
               golonganDarah = parseStringField(object, "PEOPLE_BLOOD_GROUP");
            }
         }

         Integer status = parseIntField(object, "status");
         String mulaiKerja = parseStringField(object, "mulai_kerja");
         String tanggalTmk = parseStringField(object, "tanggal_tmk");
         Integer masaKerja = parseIntField(object, "masa_kerja");
         String namaPasangan = parseStringField(object, "nama_pasangan");
         Integer jmlAnak = parseIntField(object, "jml_anak");
         String noNpwp = parseStringField(object, "no_npwp");
         String noBpjsTk = parseStringField(object, "no_bpjs_tk");
         String noBpjsKes = parseStringField(object, "no_bpjs_kes");
         Integer gender = parseIntField(object, "gender");
         String jabatan = parseStringField(object, "jabatan");
         String customer = parseStringField(object, "customer");
         String lokasi = parseStringField(object, "lokasi");
         String lokasiCode = parseStringField(object, "lokasi_code");
         Integer utcOffset = parseIntField(object, "utc_offset");
         // Falls back to the upper-case key whenever the first is absent or not a whole number;
         // for example, "utc_offset":"7.5" parses to null, so UTC_OFFSET is consulted.
         if (utcOffset == null) {
            utcOffset = parseIntField(object, "UTC_OFFSET");
         }

         String alamat = parseStringField(object, "alamat");
         String alamatDomisili = parseStringField(object, "alamat_domisili");
         String rt = parseStringField(object, "rt");
         String rw = parseStringField(object, "rw");
         String provinsi = parseStringField(object, "provinsi");
         String kabupaten = parseStringField(object, "kabupaten");
         String kecamatan = parseStringField(object, "kecamatan");
         String kelurahan = parseStringField(object, "kelurahan");
         String kodePos = parseStringField(object, "kode_pos");

         // Only content equal to "true", ignoring case, sets the flag, whether it is sent as a
         // JSON boolean or a string; "1", "yes", JSON null or a missing key leave it false.
         JsonElement showKtaElement = (JsonElement)object.get("show_kta");
         boolean showKta = false;
         if (showKtaElement != null) {
            JsonPrimitive showKtaPrimitive = JsonElementKt.getJsonPrimitive(showKtaElement);
            if (showKtaPrimitive != null) {
               String showKtaContent = JsonElementKt.getContentOrNull(showKtaPrimitive);
               if (showKtaContent != null && Boolean.parseBoolean(showKtaContent)) {
                  showKta = true;
               }
            }
         }

         // Unlike parseStringField, the KTA number and expiry keep blank strings, so "" stays ""
         // rather than becoming null.
         JsonElement ktaNomorElement = (JsonElement)object.get("kta_nomor");
         String ktaNomor = null;
         if (ktaNomorElement != null) {
            JsonPrimitive ktaNomorPrimitive = JsonElementKt.getJsonPrimitive(ktaNomorElement);
            if (ktaNomorPrimitive != null) {
               ktaNomor = JsonElementKt.getContentOrNull(ktaNomorPrimitive);
            }
         }

         JsonElement ktaBerlakuElement = (JsonElement)object.get("kta_berlaku");
         String ktaBerlaku = null;
         if (ktaBerlakuElement != null) {
            JsonPrimitive ktaBerlakuPrimitive = JsonElementKt.getJsonPrimitive(ktaBerlakuElement);
            if (ktaBerlakuPrimitive != null) {
               ktaBerlaku = JsonElementKt.getContentOrNull(ktaBerlakuPrimitive);
            }
         }

         String noSertifikat = parseStringField(object, "no_sertifikat");
         String regNumber = parseStringField(object, "reg_number");
         String fotoUrl = parseStringField(object, "foto_url");
         // A missing key or any non-object value, such as an array, a string or JSON null, yields
         // an empty map rather than an error.
         JsonElement fotoDocElement = (JsonElement)object.get("foto_doc_urls");
         JsonObject fotoDocObject;
         if (fotoDocElement instanceof JsonObject) {
            fotoDocObject = (JsonObject)fotoDocElement;
         } else {
            fotoDocObject = null;
         }

         // Keeps only entries whose value is a non-blank string.
         Map fotoDocUrls;
         if (fotoDocObject != null) {
            Collection entries = new ArrayList();

            for (Map.Entry<String, JsonElement> entry : fotoDocObject.entrySet()) {
               String key = entry.getKey();
               // Each value must be a primitive or getJsonPrimitive throws; JSON null and blank
               // strings are dropped, so {"a":"x","b":" ","c":null} becomes {a=x}.
               String url = JsonElementKt.getContentOrNull(JsonElementKt.getJsonPrimitive(entry.getValue()));
               Pair<String, String> item = null;
               if (url != null) {
                  if (StringsKt.isBlank(url)) {
                     url = null;
                  }

                  if (url != null) {
                     item = new Pair<>(key, url);
                  }
               }

               if (item != null) {
                  entries.add(item);
               }
            }

            // toMap keeps the object's key order, and keys are already unique because they come
            // from one JSON object.
            fotoDocUrls = MapsKt.toMap((Iterable<Pair<String, String>>) entries);
         } else {
            fotoDocUrls = MapsKt.emptyMap();
         }

         // Follows the show_kta rule: only a case-insensitive "true" allows updates, so a missing
         // key denies them.
         JsonElement allowUpdateElement = (JsonElement)object.get("allow_person_update");
         boolean allowPersonUpdate = false;
         if (allowUpdateElement != null) {
            JsonPrimitive allowUpdatePrimitive = JsonElementKt.getJsonPrimitive(allowUpdateElement);
            if (allowUpdatePrimitive != null) {
               String allowUpdateContent = JsonElementKt.getContentOrNull(allowUpdatePrimitive);
               if (allowUpdateContent != null && Boolean.parseBoolean(allowUpdateContent)) {
                  allowPersonUpdate = true;
               }
            }
         }

         JsonElement religionsElement = (JsonElement)object.get("religions");
         // One immutable empty list is the default for both option lists, and a fresh ArrayList is
         // created before any add, because the empty list rejects additions.
         List emptyList = CollectionsKt.emptyList();
         List religions = emptyList;
         if (religionsElement != null) {
            Iterable<JsonElement> religionArray = JsonElementKt.getJsonArray(religionsElement);
            if (religionArray != null) {
               religions = new ArrayList();

               for (JsonElement religionItem : religionArray) {
                  // Every array item must be an object or getJsonObject throws. Items without a
                  // usable code are skipped, and a missing name falls back to the code, so
                  // {"code":"1"} becomes OptionItem("1","1").
                  JsonObject religionObject = JsonElementKt.getJsonObject(religionItem);
                  JsonElement codeElement = (JsonElement)religionObject.get("code");
                  OptionItem option = null;
                  if (codeElement != null) {
                     JsonPrimitive codePrimitive = JsonElementKt.getJsonPrimitive(codeElement);
                     if (codePrimitive != null) {
                        String code = JsonElementKt.getContentOrNull(codePrimitive);
                        // An empty-string code is still accepted here, since only null is
                        // rejected, unlike fields read through parseStringField.
                        if (code != null) {
                           JsonElement nameElement = (JsonElement)religionObject.get("name");
                           String name = null;
                           if (nameElement != null) {
                              JsonPrimitive namePrimitive = JsonElementKt.getJsonPrimitive(nameElement);
                              if (namePrimitive != null) {
                                 name = JsonElementKt.getContentOrNull(namePrimitive);
                              }
                           }

                           if (name == null) {
                              name = code;
                           }

                           option = new OptionItem(code, name);
                        }
                     }
                  }

                  if (option != null) {
                     religions.add(option);
                  }
               }
            }
         }

         JsonElement statusesElement = (JsonElement)object.get("statuses");
         List statuses = emptyList;
         // Statuses use the same item rules as religions, collected in their own list and swapped
         // in only once the whole array has been read.
         if (statusesElement != null) {
            Iterable<JsonElement> statusArray = JsonElementKt.getJsonArray(statusesElement);
            if (statusArray != null) {
               ArrayList statusList = new ArrayList();

               for (JsonElement statusItem : statusArray) {
                  JsonObject statusObject = JsonElementKt.getJsonObject(statusItem);
                  JsonElement codeElement = (JsonElement)statusObject.get("code");
                  OptionItem option = null;
                  if (codeElement != null) {
                     JsonPrimitive codePrimitive = JsonElementKt.getJsonPrimitive(codeElement);
                     if (codePrimitive != null) {
                        String code = JsonElementKt.getContentOrNull(codePrimitive);
                        if (code != null) {
                           JsonElement nameElement = (JsonElement)statusObject.get("name");
                           String name = null;
                           if (nameElement != null) {
                              JsonPrimitive namePrimitive = JsonElementKt.getJsonPrimitive(nameElement);
                              if (namePrimitive != null) {
                                 name = JsonElementKt.getContentOrNull(namePrimitive);
                              }
                           }

                           if (name == null) {
                              name = code;
                           }

                           option = new OptionItem(code, name);
                        }
                     }
                  }

                  if (option != null) {
                     statusList.add(option);
                  }
               }

               statuses = statusList;
            }
         }

         // The arguments are positional and many share the String type, so their order must match
         // PersonInfo's constructor exactly; a swap would still compile and misplace data.
         return new PersonInfo(peopleCode, peopleName, noKtp, noHp, noTelp, tempatLahir, tanggalLahir, umur, email,
            web, noRekening, namaBank, agama, agamaCode, golonganDarah, status, mulaiKerja, tanggalTmk, masaKerja,
            namaPasangan, jmlAnak, noNpwp, noBpjsTk, noBpjsKes, gender, jabatan, customer, lokasi, lokasiCode,
            utcOffset, alamat, alamatDomisili, rt, rw, provinsi, kabupaten, kecamatan, kelurahan, kodePos, showKta,
            ktaNomor, ktaBerlaku, noSertifikat, regNumber, fotoUrl, fotoDocUrls, allowPersonUpdate, religions,
            statuses);
      }
   }

   /**
    * Converts the textual content with toIntOrNull, so 42 and a quoted "42" both give 42, while
    * "4.2", "abc" or a value beyond Int range give null.
    */
   private static final Integer parseIntField(JsonObject obj, String key) {
      JsonElement element = obj.get(key);
      if (element != null) {
         JsonPrimitive prim = JsonElementKt.getJsonPrimitive(element);
         if (prim != null) {
            String content = JsonElementKt.getContentOrNull(prim);
            if (content != null) {
               return StringsKt.toIntOrNull(content);
            }
         }
      }
      return null;
   }

   /**
    * Returns the content unchanged if it has any non-whitespace character. Absent keys, JSON null
    * and whitespace-only strings all give null, which is what lets callers chain fallback keys.
    */
   private static final String parseStringField(JsonObject obj, String key) {
      JsonElement element = obj.get(key);
      if (element != null) {
         JsonPrimitive prim = JsonElementKt.getJsonPrimitive(element);
         if (prim != null) {
            String content = JsonElementKt.getContentOrNull(prim);
            if (content != null) {
               if (!StringsKt.isBlank(content)) {
                  return content;
               }
            }
         }
      }

      return null;
   }
}
