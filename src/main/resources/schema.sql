CREATE DATABASE IF NOT EXISTS ua;

CREATE TABLE IF NOT EXISTS ua.ua_triple (
    user_agent VARCHAR(512) NOT NULL PRIMARY KEY,
    os VARCHAR(64),
    browser VARCHAR(64),
    device VARCHAR(64)
);

REPLACE INTO ua.ua_triple (user_agent, os, browser, device) VALUES
('Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36', 'Windows 10', 'Chrome 120', 'PC'),
('Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36 Edg/120.0.0.0', 'Windows 10', 'Edge 120', 'PC'),
('Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:121.0) Gecko/20100101 Firefox/121.0', 'Windows 10', 'Firefox 121', 'PC');
