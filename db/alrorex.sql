-- Baza programa: referenti, meni i parametri, sa ulogama koje se loguju.
SET client_min_messages = warning;
-- Ucitava se kao postgres: psql -v ON_ERROR_STOP=1 -f db/alrorex.sql
DROP DATABASE IF EXISTS alrorex;
DROP ROLE IF EXISTS admin;
DROP ROLE IF EXISTS pera;
DROP ROLE IF EXISTS gost;
CREATE ROLE admin LOGIN PASSWORD 'admin';
CREATE ROLE pera LOGIN PASSWORD 'pera';
CREATE ROLE gost LOGIN PASSWORD 'gost';
CREATE DATABASE alrorex OWNER admin ENCODING 'UTF8' TEMPLATE template0;
\connect alrorex
SET ROLE admin;

CREATE TABLE referenti (
    referenti_id integer PRIMARY KEY,
    naziv varchar(50) NOT NULL UNIQUE,
    tabela_meni varchar(50),
    ovlascenje_meni varchar(50)
);

CREATE TABLE menijava (
    meni_id integer PRIMARY KEY,
    naziv_meni varchar(100) NOT NULL,
    opis_meni varchar(200),
    nivo_meni varchar(20),
    aktivan integer NOT NULL DEFAULT 1,
    pod_meni integer NOT NULL DEFAULT 0,
    meni_tabela varchar(50),
    meni_forma varchar(100),
    nadmeni_id integer NOT NULL DEFAULT 0,
    pozicija integer NOT NULL DEFAULT 0
);

CREATE TABLE parametri_nadzor (
    sifra varchar(20) PRIMARY KEY,
    vrednost varchar(200)
);

INSERT INTO referenti VALUES (7, 'pera', 'menijava', 'KOR');

INSERT INTO menijava VALUES
    (1, 'Nadzor', 'Nadzor programa', '1', 1, 1, NULL, NULL, 0, 1),
    (2, 'Info', 'Info prozor', '11', 1, 0, NULL, 'login.AisPocetniFrame', 1, 1),
    (3, 'Arhiva podataka', 'Backup - arhiva baze podataka', '12', 1, 0, NULL, 'nadzor.BackupBazeLocal', 1, 2),
    (4, 'Fakture', 'Fakture kupaca', '2', 1, 0, 'fakture', 'promet.Fakture', 0, 2),
    (5, 'Stari izvestaji', 'Neaktivan meni', '3', 0, 0, NULL, 'login.AisPocetniFrame', 0, 3);

INSERT INTO parametri_nadzor VALUES
    ('UPD_SHAPP', '/tmp/alrorex-update'),
    ('UPD_VPAPP', '/tmp/alrorex-update'),
    ('IZB_ISKLJ', '1'),
    ('ISK_PROG', '-1'),
    ('BACK_BAZA', '0');

GRANT SELECT ON referenti, menijava, parametri_nadzor TO pera, gost;
