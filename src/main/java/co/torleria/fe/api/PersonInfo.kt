package co.torleria.fe.api

import kotlinx.serialization.Serializable

/**
 * Serializable record of one person's details, and every property has a default, so
 * kotlinx.serialization can decode a payload that leaves any key out. A missing text or number
 * becomes null, a missing flag becomes false, and a missing map or list becomes empty. Code using
 * it must therefore handle null for each text and number field. With the library's default
 * settings, values equal to their defaults are left out when encoding, so a freshly built instance
 * encodes to few or no keys.
 */
@Serializable
data class PersonInfo(
    val peopleCode: String? = null,
    val peopleName: String? = null,
    val noKtp: String? = null,
    val noHp: String? = null,
    val noTelp: String? = null,
    val tempatLahir: String? = null,
    val tanggalLahir: String? = null,
    val umur: Int? = null,
    val email: String? = null,
    val web: String? = null,
    val noRekening: String? = null,
    val namaBank: String? = null,
    val agama: String? = null,
    val agamaCode: String? = null,
    val golonganDarah: String? = null,
    val status: Int? = null,
    val mulaiKerja: String? = null,
    val tanggalTmk: String? = null,
    val masaKerja: Int? = null,
    val namaPasangan: String? = null,
    val jumlahAnak: Int? = null,
    val noNpwp: String? = null,
    val noBpjsTk: String? = null,
    val noBpjsKes: String? = null,
    val gender: Int? = null,
    val jabatan: String? = null,
    val customer: String? = null,
    val lokasi: String? = null,
    val lokasiCode: String? = null,
    val utcOffset: Int? = null,
    val alamat: String? = null,
    val alamatDomisili: String? = null,
    val rt: String? = null,
    val rw: String? = null,
    val provinsi: String? = null,
    val kabupaten: String? = null,
    val kecamatan: String? = null,
    val kelurahan: String? = null,
    val kodePos: String? = null,
    val showKta: Boolean = false,
    val ktaNomor: String? = null,
    val ktaBerlaku: String? = null,
    val noSertifikat: String? = null,
    val regNumber: String? = null,
    val fotoUrl: String? = null,
    val fotoDocUrls: Map<String, String> = emptyMap(),
    val allowPersonUpdate: Boolean = false,
    val religions: List<OptionItem> = emptyList(),
    val statuses: List<OptionItem> = emptyList(),
)
