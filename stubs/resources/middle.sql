-- Stand-in for the company database behind the middle web service (stubs/ only: for the tests and
-- the start; not the company's schema). Loaded into in-memory H2 by middle.MiddleService.
--
-- Known supervisor user: SPV01 (any other user ID is unknown).
-- SPV01's route (listed here and answered by idcust, so not in urut order):
--   1001 Toko Sumber Rejeki  urut 1  lat -6.2001 / 106.8166
--   1002 Warung Bu Sari      urut 3  lat -6.2150 / 106.8451
--   1003 Toko Makmur Jaya    urut 2  lat "" / ""  (no coordinates; no invoice, payment or asset)
-- Invoices (tahun 2025): 50001, 50002 of 1001; 50003 of 1002; each with 2 lines.
-- Payments (tahun 2025): 70001, 70002 of 1001 (2 lines each); 70003 of 1002 (1 line).
-- Assets: AST-101, AST-102 of 1001; AST-201 of 1002.
-- Photos: 2 of 1001. Confirmation saved: 1001/50002/2025. Note saved: 1001.
-- Contacts of SPV01: K01, K02.
-- it.device_plsql codes: LIST_CUST and O'K.

CREATE SCHEMA it;

CREATE TABLE it.device_plsql (kode VARCHAR(50) PRIMARY KEY, plsql VARCHAR(4000));

CREATE TABLE pengguna (iduser VARCHAR(20) PRIMARY KEY, nama VARCHAR(60), serverdb VARCHAR(30), versi VARCHAR(10));

CREATE TABLE pelanggan (idcust VARCHAR(20) PRIMARY KEY, nama VARCHAR(60), alamat VARCHAR(120),
    lat VARCHAR(20), lng VARCHAR(20));

CREATE TABLE rute (iduser VARCHAR(20), idcust VARCHAR(20), urut INT, PRIMARY KEY (iduser, idcust));

CREATE TABLE faktur (idinv VARCHAR(20), tahun VARCHAR(4), idcust VARCHAR(20), tanggal VARCHAR(10),
    PRIMARY KEY (idinv, tahun));

CREATE TABLE faktur_det (idinv VARCHAR(20), tahun VARCHAR(4), baris INT, idprod VARCHAR(20),
    deskripsi VARCHAR(80), qty INT, satuan VARCHAR(10), harga BIGINT, PRIMARY KEY (idinv, tahun, baris));

CREATE TABLE bayar (idbayar VARCHAR(20), tahun VARCHAR(4), idcust VARCHAR(20), tanggal VARCHAR(10),
    piutang BIGINT, PRIMARY KEY (idbayar, tahun));

CREATE TABLE bayar_det (idbayar VARCHAR(20), tahun VARCHAR(4), baris INT, dokumen VARCHAR(20),
    tglbayar VARCHAR(10), jumlah BIGINT, PRIMARY KEY (idbayar, tahun, baris));

CREATE TABLE aset (idaset VARCHAR(20) PRIMARY KEY, idcust VARCHAR(20), deskripsi VARCHAR(80), label VARCHAR(40));

CREATE TABLE foto (id INT AUTO_INCREMENT PRIMARY KEY, idcust VARCHAR(20), iduser VARCHAR(20),
    tanggal VARCHAR(30), foto CLOB);

CREATE TABLE konfirmasi (idcust VARCHAR(20), idinv VARCHAR(20), tahun VARCHAR(4), flag VARCHAR(1),
    catatan VARCHAR(1000), tanggal VARCHAR(30), PRIMARY KEY (idcust, idinv, tahun));

CREATE TABLE catatan (idcust VARCHAR(20) PRIMARY KEY, iduser VARCHAR(20), tanggal VARCHAR(30), catatan VARCHAR(1000));

CREATE TABLE kontak (iduser VARCHAR(20), idkontak VARCHAR(10), nama VARCHAR(60), nomor VARCHAR(20),
    PRIMARY KEY (iduser, idkontak));

INSERT INTO it.device_plsql VALUES
    ('LIST_CUST', 'select idcust AS AT1 from pelanggan order by idcust'),
    ('O''K', 'select nama AS AT1 from pengguna where iduser = ''SPV01''');

INSERT INTO pengguna VALUES ('SPV01', 'Andi Wijaya', '1000PRODUKSI', '1.0');

INSERT INTO pelanggan VALUES
    ('1001', 'Toko Sumber Rejeki', 'Jl. Kebon Sirih No. 12, Jakarta Pusat', '-6.2001', '106.8166'),
    ('1002', 'Warung Bu Sari', 'Jl. Tebet Raya No. 45, Jakarta Selatan', '-6.2150', '106.8451'),
    ('1003', 'Toko Makmur Jaya', 'Jl. Pramuka No. 7, Jakarta Timur', '', '');

INSERT INTO rute VALUES ('SPV01', '1002', 3), ('SPV01', '1001', 1), ('SPV01', '1003', 2);

INSERT INTO faktur VALUES
    ('50001', '2025', '1001', '2025-05-12'),
    ('50002', '2025', '1001', '2025-05-26'),
    ('50003', '2025', '1002', '2025-05-19');

INSERT INTO faktur_det VALUES
    ('50001', '2025', 1, 'P-001', 'Es Krim Cup Coklat 100ml', 48, 'PCS', 5000),
    ('50001', '2025', 2, 'P-002', 'Es Krim Stik Vanila', 60, 'PCS', 4500),
    ('50002', '2025', 1, 'P-003', 'Es Krim Cone Stroberi', 24, 'PCS', 8000),
    ('50002', '2025', 2, 'P-004', 'Es Krim Kotak 1L Coklat', 10, 'BOX', 32500),
    ('50003', '2025', 1, 'P-005', 'Es Krim Cup Vanila 100ml', 36, 'PCS', 5000),
    ('50003', '2025', 2, 'P-006', 'Es Krim Stik Coklat', 40, 'PCS', 4500);

INSERT INTO bayar VALUES
    ('70001', '2025', '1001', '2025-04-30', 1500000),
    ('70002', '2025', '1001', '2025-05-15', 800000),
    ('70003', '2025', '1002', '2025-05-10', 600000);

INSERT INTO bayar_det VALUES
    ('70001', '2025', 1, 'KW-0001', '2025-05-20', 500000),
    ('70001', '2025', 2, 'KW-0002', '2025-06-03', 250000),
    ('70002', '2025', 1, 'KW-0003', '2025-05-25', 300000),
    ('70002', '2025', 2, 'KW-0004', '2025-06-05', 200000),
    ('70003', '2025', 1, 'KW-0005', '2025-05-28', 250000);

INSERT INTO aset VALUES
    ('AST-101', '1001', 'Freezer Chest 200L', 'FZ-1001-01'),
    ('AST-102', '1001', 'Showcase Cooler 1 Pintu', 'SC-1001-02'),
    ('AST-201', '1002', 'Freezer Chest 100L', 'FZ-1002-01');

INSERT INTO foto (idcust, iduser, tanggal, foto) VALUES
    ('1001', 'SPV01', '05-20-2025 09:15:00', '/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDABsSFBcUERsXFhceHBsgKEMrKCUlKFI6PjBDYVVmZF9VXVxreJmCa3GRc1xdhbaHkZ6jrK2sZ4C8yrunyJmorKX/2wBDARweHigjKE4rK06lbl1upaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaX/wAARCAAMABADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwCTSrGK983zGcbMY2kd8/4UarYxWXleWznfnO4jtj/GqUc0sWfLkdM9drEZokmllx5kjvjpuYnFY3Vj0+WXPe+h/9k='),
    ('1001', 'SPV01', '06-03-2025 10:40:00', '/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDABsSFBcUERsXFhceHBsgKEMrKCUlKFI6PjBDYVVmZF9VXVxreJmCa3GRc1xdhbaHkZ6jrK2sZ4C8yrunyJmorKX/2wBDARweHigjKE4rK06lbl1upaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaWlpaX/wAARCAAMABADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwCTSrGK983zGcbMY2kd8/4UarYxWXleWznfnO4jtj/GqUc0sWfLkdM9drEZokmllx5kjvjpuYnFd/LLmvfQ57q1j//Z');

INSERT INTO konfirmasi VALUES ('1001', '50002', '2025', '1', 'Sisa tagihan dibayar akhir bulan', '06-03-2025 10:45:00');

INSERT INTO catatan VALUES ('1001', 'SPV01', '06-03-2025 10:50:00', 'Toko buka jam 08.00, Jum''at tutup, pemilik Pak Hendra');

INSERT INTO kontak VALUES
    ('SPV01', 'K01', 'Budi Santoso', '081234567890'),
    ('SPV01', 'K02', 'Siti Rahmawati', '082198765432');
